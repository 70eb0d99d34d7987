package com.bumptech.glide;

/**
 * Stand-in for Glide's Priority, whose served form goes with Glide's own request types: how soon
 * a load should run.
 */
public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
