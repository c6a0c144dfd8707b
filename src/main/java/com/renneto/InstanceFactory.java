/*
 * Factory whose create method returns a new, stateless InstanceFactory on each call.
 */
package com.renneto;

public class InstanceFactory {
    public static InstanceFactory create(){
        return new InstanceFactory();
    }
}
