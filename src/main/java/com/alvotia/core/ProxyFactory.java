/*
 * Creates java.lang.reflect dynamic proxies for an interface. Each call to such a proxy returns
 * the zero value for a listed primitive return type and null for anything else, whatever the
 * arguments.
 */
package com.alvotia.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Utility class used to create proxies whose methods return default values.
 */
public class ProxyFactory {

  public static final String NOT_INITIALIZED_MESSAGE =
      "The " + "SDK must be initiated before calling this method.";

  public static <T> T createProxyWithName(Class<T> interf, String field, String nameType) {
    return createProxy(interf, defaultHandler(field, nameType));
  }

  @SuppressWarnings("unchecked")
  public static <T> T createProxy(Class<T> intf, InvocationHandler handler) {
    // Uses the interface's own class loader. intf must be an interface, or Proxy.newProxyInstance
    // throws IllegalArgumentException.
    return (T) Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[] { intf }, handler);
  }

  public static InvocationHandler defaultHandler(final String name, final String nameType) {
    return new InvocationHandler() {
      @Override public Object invoke(Object proxy, Method method, Object[] args) {
        final Object result;
        // For a primitive type, Class.toString gives just its name, such as "int". A reference
        // type gives "class ..." or "interface ...", so it falls to the default case, as does
        // "void".
        String returnType = method.getReturnType().toString();
        switch (returnType) {
          case "int":
            result = 0;
            break;
          case "double":
            result = 0d;
            break;
          case "float":
            result = 0f;
            break;
          case "byte":
            result = (byte) 0;
            break;
          case "long":
            result = 0L;
            break;
          case "short":
            result = (short) 0;
            break;
          case "boolean":
            result = false;
            break;
          default:
            result = null;
        }
        // Values are returned boxed, and the proxy unboxes them for primitive return types; for
        // example, a method returning boolean yields false.
        return result;
      }
    };
  }
}
