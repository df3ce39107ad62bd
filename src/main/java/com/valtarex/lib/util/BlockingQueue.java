/*
 * A thread-safe first-in first-out queue over a Vector, where consumers block until a producer
 * adds an element. Both removals and the mutating calls synchronize on m_vQueue, and the notify in
 * add wakes one consumer waiting in remove(), which rechecks emptiness in a loop. The timed remove
 * turns a timeout, an interrupt or a missing element into ExceptionNoValue, so its callers see one
 * failure type.
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionInvalidArgument;
import com.valtarex.lib.exceptions.ExceptionNoValue;

import java.util.NoSuchElementException;
import java.util.Vector;

public class BlockingQueue {
    protected Vector m_vQueue = new Vector();
    
    /**
     * Log and exception texts, decoded once when the class loads by passing each literal through
     * toScrambledChars and then decipher.
     */
    private static final String[] stringTable = new String[7];
    static {
        stringTable[0] = decipher(toScrambledChars(""));
        stringTable[1] = decipher(toScrambledChars(""));
        stringTable[2] = decipher(toScrambledChars(""));
        stringTable[3] = decipher(toScrambledChars(""));
        stringTable[4] = decipher(toScrambledChars(""));
        stringTable[5] = decipher(toScrambledChars(""));
        stringTable[6] = decipher(toScrambledChars(""));
    }
    
    // remove and return front element. Blocks if empty
    public Object remove() throws InterruptedException {
        // The flag is read once, before locking, so a change to it while this call waits has no
        // effect here; with a value of 0 the loop keeps waiting until an element is present.
        int flowControl = ThreadContinuous.flowControl;
        synchronized (m_vQueue){
            while (m_vQueue.isEmpty()){
                // wait releases the lock so add can get in; the loop rechecks afterwards because a
                // spurious wakeup or another consumer can leave the queue empty again.
                m_vQueue.wait();
                if (flowControl != 0) { break; }
            }
            Object obj = m_vQueue.firstElement();
            m_vQueue.removeElement( obj ); 
            return obj;
        }
    }
    /**
     * A timeout of 0 is rejected because Object.wait(0) would wait without limit; a negative
     * timeout puts the deadline in the past, so the first check times out and ExceptionNoValue is
     * thrown.
     */
    public Object remove( long timeout_ms ) throws ExceptionNoValue, ExceptionInvalidArgument{
        if ( timeout_ms == 0 ){
            Trace.logError(stringTable[3], stringTable[0] );
            throw new ExceptionInvalidArgument( stringTable[1] );
        }
        Object obj;
        boolean bTimedout = false;
        
        //wait for the queue to fill
        try{
            synchronized(m_vQueue){
                // The deadline is fixed before the loop, so each wakeup waits only for what is
                // left: with timeout_ms 500 and a wakeup after 200 ms on a still empty queue, the
                // next wait is about 300 ms.
                long deadline = System.currentTimeMillis() + timeout_ms;
                while ( m_vQueue.isEmpty() ){
                    long remaining_ms = deadline - System.currentTimeMillis();
                    if ( remaining_ms <= 0 ){
                        bTimedout = true;
                        break;
                    }
                    m_vQueue.wait( remaining_ms );
                }
                if (bTimedout){
                    throw new ExceptionNoValue();
                }
            
                obj = m_vQueue.firstElement();
                m_vQueue.removeElement( obj );
            }
            return obj;
        }catch( InterruptedException e ){
            Trace.logError( stringTable[6], stringTable[5] + e );
            throw new ExceptionNoValue();
        }catch( NoSuchElementException e ){
            Trace.logError( stringTable[4], stringTable[2] + e );
            throw new ExceptionNoValue();
        }
    }
    
    // Attach an element to the end of vector
    public void add( Object object ) {
        // add the new object to the queue and notify the thread waiting for an element.
        synchronized(m_vQueue){
            m_vQueue.addElement( object );
            // notify wakes a single waiting consumer, which matches the single element added.
            m_vQueue.notify();
        }
    }
    /**
     * The answer can change as soon as it returns, so a following remove() can still block.
     */
    public boolean isEmpty(){
        return m_vQueue.isEmpty();
    }
    public int size(){
        return m_vQueue.size();
    }
    /**
     * The index calls throw ArrayIndexOutOfBoundsException outside 0 to size()-1, and other
     * threads can shift indexes between calls unless the caller holds m_vQueue.
     */
    public void removeElementAt( int index ){
        synchronized(m_vQueue){
            m_vQueue.removeElementAt( index );
        }
    }
    public Object elementAt( int index ){
        synchronized(m_vQueue){
            return m_vQueue.elementAt( index );
        }
    }
    public boolean removeElement( Object obj ){
        synchronized(m_vQueue){
            return m_vQueue.removeElement( obj );
        }
    }
    
    /**
     * @param passwd the encoded literal
     * @return its characters, the single character of a one-character literal XORed with a fixed key
     */
    private static char[] toScrambledChars(String passwd) {
        char[] chars = passwd.toCharArray();
        // Only a one-character literal is XORed here, with 29; any other length passes through
        // unchanged to decipher.
        if (chars.length == 1) {
            chars[0] ^= 29;
        }
        return chars;
    }

    /**
     * @return the decoded characters as an interned string
     */
    private static String decipher(char[] chars) {
        // Each character is XORed with a key picked by its position modulo 5, so positions 0, 5
        // and 10 use 44 and positions 4 and 9 use 29.
        for (int i=0, n=chars.length; i < n; i++) {
            int salt;
            switch (i  % 5) {
                case 0: salt = 44; break;
                case 1: salt = 13; break;
                case 2: salt = 61; break;
                case 3: salt = 39; break;
                default: salt = 29; break;
            }
            chars[i] ^= salt;
        }
        return new String(chars).intern();
    }
}
