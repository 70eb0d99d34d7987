/*
 * Merges the classifier names of several member scopes into one set, returning null as soon as any
 * scope reports null names.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MemberScopeKt {
    @Nullable
    public static final Set<SymbolName> unionOfNames(@NotNull Iterable<? extends MemberScope> iterable) {
        NullChecks.checkParameterNotNull(iterable, "<this>");
        HashSet<SymbolName> result = new HashSet<>();
        for (MemberScope memberScope : iterable) {
            Set<SymbolName> names = memberScope.getClassifierNames();
            // A single scope without names discards everything gathered so far, so callers get
            // null rather than a partial set; an empty iterable yields an empty set.
            if (names == null) {
                result = null;
                break;
            }
            CollectionUtils.addAll(result, names);
        }
        return result;
    }
}
