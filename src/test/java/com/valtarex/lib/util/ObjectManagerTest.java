/*
 * Tests that ObjectManager lookups by identifier and type require both to match, with null
 * accepted as an identifier. It also tests that unregistering an object drops every definition
 * that refers to it.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ObjectManagerTest {
    /**
     * The first custom type value; TYPE + 1 gives a second, distinct type.
     */
    private static final int TYPE = ObjectDefinition.TYPE_CUSTOM_START;

    @Test
    public void findsObjectsByIdentifierAndType() {
        ObjectManager manager = new ObjectManager();
        Object named = new Object();
        Object unnamed = new Object();
        manager.registerObject("name", TYPE, ObjectDefinition.STATE_READY, named);
        // This has the same identifier but another type, so the "name" lookup below must skip it.
        manager.registerObject("name", TYPE + 1, ObjectDefinition.STATE_READY, new Object());
        // A null identifier is stored and matched by a null query, which gives exactly one hit.
        manager.registerObject(null, TYPE, ObjectDefinition.STATE_PENDING, unnamed);

        ObjectDefinition[] found = manager.findObjectsByIdAndType("name", TYPE);
        assertEquals(1, found.length);
        assertSame(named, found[0].getObject());
        found = manager.findObjectsByIdAndType(null, TYPE);
        assertEquals(1, found.length);
        assertSame(unnamed, found[0].getObject());
        assertEquals(0, manager.findObjectsByIdAndType("other", TYPE).length);
    }

    @Test
    public void unRegisterObjectRemovesEveryDefinitionOfTheObject() {
        ObjectManager manager = new ObjectManager();
        Object first = new Object();
        Object second = new Object();
        manager.registerObject("one", TYPE, ObjectDefinition.STATE_READY, first);
        // The same object is registered under two identifiers. unRegisterObject takes the object,
        // not an identifier, so both definitions go.
        manager.registerObject("two", TYPE, ObjectDefinition.STATE_READY, first);
        manager.registerObject("three", TYPE, ObjectDefinition.STATE_READY, second);

        manager.unRegisterObject(first);

        ObjectDefinition[] left = manager.getRegisteredObjects();
        assertEquals(1, left.length);
        assertSame(second, left[0].getObject());
        assertEquals(0, manager.findObjectsByIdAndType("one", TYPE).length);
        assertEquals(0, manager.findObjectsByIdAndType("two", TYPE).length);
    }
}
