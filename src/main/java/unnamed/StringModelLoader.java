/*
 * Fixes ModelMapper's type arguments to UpdateResult and String; declares nothing else.
 */
package unnamed;

public interface StringModelLoader extends ModelMapper<UpdateResult, String> {}
