/*
 * Lets any subclass be read and written by property name through reflection on its public getters
 * and setters. getProperty builds the getter name and invokes it, turning Boolean results into 1L
 * or 0L; setProperty picks a setter by the value's class and, when none fits exactly, converts
 * numbers or builds the parameter type through a one-argument constructor; put adds null handling
 * on top of setProperty. Lookup and invocation failures come out as IndexOutOfBoundsException,
 * failed conversions as ClassCastException.
 */
package app.model;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Subclasses can be treated like property lists in which values can be set and retrieved by name
 * through their getters and setters, as if they were form or table entries.
 */
public class ValueTable {

	public Object getProperty(final String name) throws IndexOutOfBoundsException {
		Method method = null;
		try {
			// 'caption' becomes getCaption; an empty name makes substring throw
			// StringIndexOutOfBoundsException, which is itself an IndexOutOfBoundsException.
			method = getClass().getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1));
		} catch (NoSuchMethodException e) {
		} catch (SecurityException e) {				
		}
		if(method == null) {
			throw new IndexOutOfBoundsException();
		}
		try {
			Object ret =  method.invoke(this);
			if (ret instanceof java.lang.Boolean) {
		        // Booleans come back as 1L or 0L, the same numbers setProperty turns back into
		        // true or false for a boolean setter.
		        ret = ((Boolean) ret ? 1L : 0L);
		    }
			return ret;
		} catch (IllegalAccessException e) {
			throw new IndexOutOfBoundsException();
		} catch (IllegalArgumentException e) {
			throw new IndexOutOfBoundsException();
		} catch (InvocationTargetException e) {
			throw new IndexOutOfBoundsException();
		}
	}

	public void setProperty(final String name, Object value) throws IndexOutOfBoundsException {
		final String setName = "set" + name.substring(0,1).toUpperCase() + name.substring(1);
		Method[] methods = getClass().getMethods();
		Method method = null;
		Method otherMethod = null;
		for(Method m: methods) {
			if(m.getName().equals(setName)) {
				Class[] parameterTypes = m.getParameterTypes();
				// value.getClass() needs a non-null value, and put routes null elsewhere. An
				// Integer's class never equals int.class here, so primitive setters are reached
				// through otherMethod.
				if(value.getClass().equals(parameterTypes[0])) {
					method = m;
				} else if(method == null && parameterTypes[0].equals(Object.class)){
					method = m;
				} else {
					// When several overloads fail to match exactly, the last one listed wins.
					otherMethod = m;
				}
			}
		}
		if(method == null) {
			if(otherMethod == null) {
				throw new IndexOutOfBoundsException();
			}
			Class[] paramTypes = otherMethod.getParameterTypes();
			if(paramTypes.length != 1) {
				throw new IndexOutOfBoundsException();
			}
			
			final Class targetType = paramTypes[0];
			
			// Example: setPascals(double) on Pressure with Integer 3 arrives here and is invoked
			// with 3.0; for a boolean setter, any non-zero number means true.
			if(targetType.equals(double.class) || targetType.equals(int.class) || targetType.equals(long.class) || targetType.equals(float.class) || targetType.equals(boolean.class)) {
				if(!(value instanceof Number)) {
					throw new ClassCastException();
				}
				if(targetType.equals(double.class)) {
					value = ((Number)value).doubleValue();
				} else if(targetType.equals(int.class)) {
					value = ((Number)value).intValue();
				} else if(targetType.equals(long.class)) {
					value = ((Number)value).longValue();
				} else if(targetType.equals(float.class)) {
					value = ((Number)value).floatValue();
				} else if(targetType.equals(boolean.class)) {
					value = ((Number)value).intValue() != 0;
				} else {
					value = targetType.cast(value);
				}
			} else {
				// For a reference parameter, the value is wrapped by calling a public one-argument
				// constructor of that type; a String "5" for a Long setter uses new Long(String).
				Constructor[] constructors = targetType.getConstructors();
				Constructor constructor = null;
				// last single-argument constructor whose parameter type differs from the value's class
				Constructor fallbackConstructor = null;
				for(Constructor c: constructors) {
					Class[] types = c.getParameterTypes();
					if(types.length != 1) {
						continue;
					}
					if(types[0].equals(value.getClass())) {
						constructor = c;
						break;
					}
					fallbackConstructor = c;
				}
				// With no constructor taking the value's own class, the last one-argument
				// constructor is used after converting the number to its primitive parameter; for
				// example, Integer 5 for a Pressure setter becomes new Pressure(5.0).
				if(constructor == null) {
					Class paramType = fallbackConstructor.getParameterTypes()[0];
					if(!(value instanceof Number)) {
						throw new ClassCastException();
					}
					if(paramType.equals(double.class)) {
						value = ((Number)value).doubleValue();
					} else if(paramType.equals(int.class)) {
						value = ((Number)value).intValue();
					} else if(paramType.equals(long.class)) {
						value = ((Number)value).longValue();
					} else if(paramType.equals(float.class)) {
						value = ((Number)value).floatValue();
					} else if(paramType.equals(boolean.class)) {
						value = ((Number)value).intValue() != 0;
					} else {
						value = targetType.cast(value);
					}
					constructor = fallbackConstructor;
				}
				try {
					value = constructor.newInstance(value);
				} catch (InstantiationException e) {
					throw new ClassCastException();
				} catch (IllegalAccessException e) {
					throw new ClassCastException();
				} catch (IllegalArgumentException e) {
					throw new ClassCastException();
				} catch (InvocationTargetException e) {
					throw new ClassCastException();
				}
			}
			
			method = otherMethod;
		}
		try {
			method.invoke(this, value);
		} catch (IllegalAccessException e) {
			throw new IndexOutOfBoundsException();
		} catch (IllegalArgumentException e) {
			throw new IndexOutOfBoundsException();
		} catch (InvocationTargetException e) {
			throw new IndexOutOfBoundsException();
		}
	}
	/**
	 * Like setProperty, except that a null value goes to the setter whose parameter is not
	 * primitive; a property with no such setter throws IndexOutOfBoundsException.
	 */
	public void put(final String name, Object value) throws IndexOutOfBoundsException {
		if(value != null) {
			setProperty(name, value);
			return;
		}
		// With a null value, only a one-argument setter with a non-primitive parameter can take
		// it; the first such method in getMethods order is invoked.
		final String setName = "set" + name.substring(0,1).toUpperCase() + name.substring(1);
		for(Method m: getClass().getMethods()) {
			if(m.getName().equals(setName) && m.getParameterTypes().length == 1 && !m.getParameterTypes()[0].isPrimitive()) {
				try {
					m.invoke(this, value);
					return;
				} catch (IllegalAccessException e) {
					throw new IndexOutOfBoundsException();
				} catch (InvocationTargetException e) {
					throw new IndexOutOfBoundsException();
				}
			}
		}
		throw new IndexOutOfBoundsException();
	}
}
