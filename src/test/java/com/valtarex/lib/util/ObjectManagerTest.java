package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ObjectManagerTest {
    private static final int TYPE = ObjectDefinition.TYPE_CUSTOM_START;

    @Test
    public void unRegisterObjectRemovesEveryDefinitionOfTheObject() {
        ObjectManager manager = new ObjectManager();
        Object first = new Object();
        Object second = new Object();
        manager.registerObject("one", TYPE, ObjectDefinition.STATE_READY, first);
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
