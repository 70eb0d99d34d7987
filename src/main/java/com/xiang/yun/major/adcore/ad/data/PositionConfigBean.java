/*
 * Holds the candidate ads of one position, each an ad id, its platform and an eCPM price. The list
 * starts empty, and getAdConfig hands out the live list, so a caller that adds to it changes the
 * bean.
 */
package com.xiang.yun.major.adcore.ad.data;

import java.util.ArrayList;

/**
 * The ad configuration of one ad position: an item for each ad that may fill it.
 */
public class PositionConfigBean {
    public ArrayList<PositionConfigItem> adConfig = new ArrayList<>();

    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * One candidate ad; its fields are public and can be changed after construction.
     */
    public static class PositionConfigItem {
        public String adId;
        public String adPlatform;
        public double ecpmPrice;

        public PositionConfigItem(String adId, String adPlatform, double ecpmPrice) {
            this.adId = adId;
            this.adPlatform = adPlatform;
            this.ecpmPrice = ecpmPrice;
        }

        public String getAdId() {
            return adId;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public double getEcpmPrice() {
            return ecpmPrice;
        }
    }
}
