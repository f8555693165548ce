package unnamed;

import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository;

/** The MDM server's requests (DaggerMdmComponent): the request repository over one API factory. */
public interface MdmComponent {
    MdmRequestRepository getMdmRequestRepository();
}
