/*
 * Subtype of UniversalEventRemoteDataSource that adds no members of its own.
 */
package unnamed;

import ru.nortezo.mcc.events.data.datasource.UniversalEventRemoteDataSource;

public interface UniversalEventDataSource extends UniversalEventRemoteDataSource {

}
