/*
 * Supplies the navigation pieces. provideCicerone creates the instance, and the holder and router
 * getters read from whatever instance is passed in, so both should receive the same one.
 */
package unnamed

class RouterModule {

    fun getNavigatorHolder(cicerone: Cicerone<SignedDataBuilder>): NavigatorHolder {
        return cicerone.navigatorHolder
    }

    fun getRouter(cicerone: Cicerone<SignedDataBuilder>): SignedDataBuilder {
        return cicerone.router
    }

    fun provideCicerone(): Cicerone<SignedDataBuilder> {
        return Cicerone.create()
    }

    fun provideNavigator(router: SignedDataBuilder): ServiceBundle {
        return CiceroneRouter(router)
    }
}
