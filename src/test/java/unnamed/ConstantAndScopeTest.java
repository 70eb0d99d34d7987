/*
 * Checks two helpers: IntValue taking its type from a module's built-ins, and
 * MemberScopeKt.unionOfNames merging the names of several scopes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ConstantAndScopeTest {
    @Test
    public void intValueTakesTheModulesIntTypeAndRefusesNoModule() {
        CompilerModule module = new CompilerModule();
        assertSame(module.getBuiltIns().getIntType(), new IntValue(7).getType(module));
        assertThrows(NullPointerException.class, () -> new IntValue(7).getType(null));
    }

    /**
     * Builds a MemberScope lambda whose single method returns the given names as SymbolNames, or
     * null when it is given no names.
     */
    public static MemberScope scope(String... names) {
        Set<SymbolName> set = new HashSet<>();
        for (String name : names) {
            set.add(new SymbolName(name));
        }
        return () -> names.length == 0 ? null : set;
    }

    @Test
    public void unionOfNamesHoldsEachNameOnceOrIsNullWhenAScopeHasNone() {
        // B is in both scopes but appears once in the union, because SymbolName equality goes by
        // text.
        Set<SymbolName> names = MemberScopeKt.unionOfNames(Arrays.asList(scope("A", "B"), scope("B", "C")));
        assertEquals(new HashSet<>(Arrays.asList(new SymbolName("A"), new SymbolName("B"), new SymbolName("C"))), names);
        // One scope returning null makes the whole union null, even though the other scope has a
        // name.
        assertNull(MemberScopeKt.unionOfNames(Arrays.asList(scope("A"), scope())));
    }
}
