package unnamed

import android.os.UserManager

/** Запрет использования СМС */
val NoSmsPolicyFactory: () -> Any = {
    UserRestrictionPolicy(
        userRestriction = UserManager.DISALLOW_SMS,
        true,
    )
}
