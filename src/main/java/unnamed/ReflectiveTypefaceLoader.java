/*
 * Builds Typefaces through Typeface.createFromFamiliesWithDefault by reflection: findCreateMethod
 * looks up the method, and createTypeface calls it with one font family.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceLoader extends TypefaceLoader {

	@Override
	public Typeface createTypeface(Object typefaceObject) {
		try {
			// The method takes an array, so the family goes into a one-element array of
			// fontFamilyClass; Array.set throws an uncaught IllegalArgumentException if the object
			// is not of that class.
			Object array = Array.newInstance(fontFamilyClass, 1);
			Array.set(array, 0, typefaceObject);
			// A null receiver only works because the invoked method is static.
			return (Typeface) createFromFamiliesWithDefaultMethod.invoke( /*obj=*/ null, array, "sans-serif", // family name
					/*weight=*/ -1,  // unspecified weight
					/*italic=*/ -1   // unspecified italic
			);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * @return the android.graphics.Typeface#createFromFamiliesWithDefault method
	 */
	@Override
	public Method findCreateMethod(Class<?> fontFamilyClass) throws NoSuchMethodException {
		// This array exists only to obtain the array class needed in the parameter signature.
		Object array = Array.newInstance(fontFamilyClass, 1);
		Method m = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", array.getClass(), String.class, int.class, int.class);
		// setAccessible lifts Java access checks so that invoke succeeds whatever the method's
		// visibility.
		m.setAccessible(true);
		return m;
	}
}
