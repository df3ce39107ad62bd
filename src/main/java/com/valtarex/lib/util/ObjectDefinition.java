package com.valtarex.lib.util;

/**
 *
 * This class defines the entrys for the ObjectManager
 */
public class ObjectDefinition
{
    public static final int TYPE_UNDEFINED = 0x0;
    public static final int TYPE_CUSTOM_START = 0x3e8;
    public static final int STATE_UNDEFINED = 0x0;
    public static final int STATE_READY = 0x1;
    public static final int STATE_PENDING = 0x2;
    public static final int STATE_CUSTOM_START = 0x3e8;
    private String identifier = null;
    private int type = TYPE_UNDEFINED;
    private int state = STATE_UNDEFINED;
    private Object object = null;

    public ObjectDefinition(String identifier, int type, int state, Object object)
    {
        this.identifier = identifier;
        this.type = type;
        this.state = state;
        this.object = object;
    }

    /**
     *
     * @return the identifier of this element
     */
    public String getIdentifier()
    {
        return this.identifier;
    }

    /**
     *
     * @return the type of this element
     */
    public int getType()
    {
        return this.type;
    }

    /**
     *
     * @return the current state of this element
     */
    public int getState()
    {
        return this.state;
    }

    public synchronized void setState(int state)
    {
        this.state = state;
    }

    /**
     *
     * @return the object to this element
     */
    public Object getObject()
    {
        return this.object;
    }
}
