package kotlin.reflect.jvm.internal.impl.resolve.scopes;

import java.util.Set;

import unnamed.SymbolName;

/**
 * Stand-in for kotlin-reflect's MemberScope, whose served form returns its own name type: a scope
 * of members that gives its classifier names as SymbolName, or null when it can't list them.
 */
public interface MemberScope {
    Set<SymbolName> getClassifierNames();
}
