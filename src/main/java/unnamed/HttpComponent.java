package unnamed;

import ru.nortezo.mcc.http.HttpApiFactory;

/** The component that hands out the base HTTP API factory. */
public interface HttpComponent {
    HttpApiFactory getHttpApiFactory();
}
