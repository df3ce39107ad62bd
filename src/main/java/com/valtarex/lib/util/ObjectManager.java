package com.valtarex.lib.util;

import java.util.Vector;

/**
 * This class manages all objects which are registered to it.
 */
public class ObjectManager
{
    private Vector definitions = new Vector();

    /**
     * Constructor for the ObjectManager
     */
    public ObjectManager()
    {
    }

    /**
     * This method allows to register a object together with an identifier and
     * object type and state.
     *
     * @param identifier
     *            The identifier which identifies the object
     * @param type
     *            the type of the object based on the object type values in
     *            ObjectDefinition
     * @param state
     *            the state of the object based on the object state values in
     *            ObjectDefinition
     * @param object
     *            the object to be registered
     */
    public void registerObject(String identifier, int type, int state, Object object)
    {
        ObjectDefinition definition = new ObjectDefinition(identifier, type, state, object);
        definitions.addElement(definition);
    }

    /**
     * This method allows to remove a object from the manager.
     *
     * @param object
     *            The object to remove
     */
    public void unRegisterObject(Object object)
    {
        synchronized (definitions)
        {
            for (int index = definitions.size() - 1; index >= 0; index--)
            {
                ObjectDefinition definition = (ObjectDefinition) definitions.elementAt(index);
                if (definition.getObject() == object)
                {
                    definitions.removeElementAt(index);
                }
            }
        }
    }

    /**
     * This method returns all registered objects
     *
     * @return an array of all registered objects
     */
    public ObjectDefinition[] getRegisteredObjects()
    {
        ObjectDefinition[] result = null;
        synchronized (definitions)
        {
            result = new ObjectDefinition[definitions.size()];
            definitions.copyInto(result);
        }
        return result;
    }

    /**
     * This method returns all registered objects matching the identifier and type
     *
     * @param identifier
     *            The identifier to search
     * @param type
     *            The type to search
     * @return ObjectDefinition[] All objects registered under this identifier and type
     */
    public ObjectDefinition[] findObjectsByIdAndType(String identifier, int type)
    {
        Vector returnVector = new Vector();
        synchronized (definitions)
        {
            for (int index = 0; index < definitions.size(); index++)
            {
                ObjectDefinition definition = (ObjectDefinition) definitions.elementAt(index);
                if (definition.getType() == type)
                {
                    if (identifier == null)
                    {
                        if (definition.getIdentifier() == null)
                        {
                            returnVector.addElement(definition);
                        }
                    }
                    else if (definition.getIdentifier() != null)
                    {
                        if (definition.getIdentifier().equals(identifier))
                        {
                            returnVector.addElement(definition);
                        }
                    }
                }
            }
        }
        ObjectDefinition[] result = new ObjectDefinition[returnVector.size()];
        returnVector.copyInto(result);
        return result;
    }
}
