/*
 * Describes one method call as class name, optional instance name, method name, parameter type
 * names and arguments. The client encodes it as JSON; on the provider side Gson decodes the args
 * array without type information, so fix narrows each argument back toward its declared type
 * before reflection uses paramTypes and args.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.IPCHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class MethodItem {
    public String className;
    public String instanceName;
    public String methodName;
    /**
     * Positions must line up with paramTypes; fix does nothing when the two lengths differ.
     */
    public Object[] args;
    /**
     * Fully qualified class names, or primitive names such as "int", as fix compares them.
     */
    public String[] paramTypes;


    public MethodItem(String className, String methodName, String[] paramTypes, Object[] args) {
        this.methodName = methodName;
        this.className = className;
        this.args = args;
        this.paramTypes = paramTypes;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public boolean isStaticMethod() {
        return TextUtils.isEmpty(instanceName);
    }

    /**
     * Converts arguments that came back from JSON as ArrayList or Double
     * into the declared parameter types.
     */
    public void fix() {
        try {
            if (args == null || args.length == 0 || paramTypes == null || paramTypes.length != args.length) {
                return;
            }
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    continue;
                }
                String argType = args[i].getClass().getName();
                // Arguments whose runtime class name already matches the declared type are left
                // alone, for example a String declared as "java.lang.String".
                if (argType.equals(paramTypes[i])) {
                    continue;
                }

                // A list is re-encoded to JSON and decoded as the declared class; if that class
                // cannot be loaded or the decoding fails, the list is kept unchanged.
                if (args[i].getClass() == ArrayList.class) {
                    try {
                        Class clz = Class.forName(paramTypes[i]);
                        args[i] = IPCHelper.fromJson(IPCHelper.toJson(args[i]), clz);
                    } catch (Throwable e) {
                    }
                } else {
                    try {
                        // Only Double is narrowed; a declared double, byte or any other type
                        // leaves the Double unchanged.
                        if (argType.equals(Double.class.getName())) {
                            if ("int".equals(paramTypes[i]) || Integer.class.getName().equals(paramTypes[i])) {
                                // For example, 3.0 declared "int" becomes Integer 3, and 2.9
                                // becomes 2 because intValue truncates.
                                args[i] = Double.class.cast(args[i]).intValue();
                            } else if ("float".equals(paramTypes[i]) || Float.class.getName().equals(paramTypes[i])) {
                                args[i] = Double.class.cast(args[i]).floatValue();
                            } else if ("long".equals(paramTypes[i]) || Long.class.getName().equals(paramTypes[i])) {
                                args[i] = Double.class.cast(args[i]).longValue();
                            } else if ("short".equals(paramTypes[i]) || Short.class.getName().equals(paramTypes[i])) {
                                args[i] = Double.class.cast(args[i]).shortValue();
                            }
                        }
                    } catch (Throwable e) {
                        IPCHelper.log("BBIPC", "Error:" + e.getMessage());
                    }
                }
            }
        } catch (Throwable e) {
        }

    }

    @Override
    public String toString() {
        return "MethodItem{" +
                "className='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", args=" + Arrays.toString(args) +
                ", paramTypes=" + Arrays.toString(paramTypes) +
                '}';
    }
}
