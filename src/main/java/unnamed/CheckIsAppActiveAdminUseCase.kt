package unnamed

/** True when the app holds active device admin rights (such apps are not managed). */
interface CheckIsAppActiveAdminUseCase {
    operator fun invoke(uid: String): Boolean
}
