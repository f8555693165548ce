/*
 * Lists entry names under a directory path; a flag chooses whether files are included.
 */
package unnamed;

import java.util.List;

public interface FileLister {

    List<String> list(String directoryPath, boolean includeFiles);

}
