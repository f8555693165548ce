/*
 * Implements ServiceBundle by forwarding each navigation or lifecycle call to a QuestionRouter in
 * one call. Back calls add the default signers, and most open calls add a screen with defaults.
 * Replace calls, openSeventeenthScreen and the lifecycle callbacks other than onCreate add a
 * screen without defaults. onCreate executes a new RouterCommand. The class keeps no state of its
 * own.
 */
package unnamed

class Router(private val router: QuestionRouter) : ServiceBundle {

  /**
   * This makes the same call as goBack, so both back operations have the same effect here.
   */
  override fun goBackToRoot() {
    router.addDefaultSigners()
  }

  override fun goBack() {
    router.addDefaultSigners()
  }

  override fun openPrimaryScreen() {
    router.addSignerWithDefaults(PrimaryScreens.primary())
  }

  override fun openSecondaryScreen() {
    router.addSignerWithDefaults(SecondaryScreens.secondary())
  }

  override fun openThirdScreen() {
    router.addSignerWithDefaults(ThirdScreens.third())
  }

  override fun openFourthScreen() {
    router.addSignerWithDefaults(FourthScreens.fourth())
  }

  /**
   * Unlike most open methods, this adds the screen through addSigner, without defaults.
   */
  override fun replaceWithFifthScreen() {
    router.addSigner(FourthScreens.fifth())
  }

  override fun openSixthScreen() {
    router.addSignerWithDefaults(SixthScreens.sixth())
  }

  override fun openSeventhScreen() {
    router.addSignerWithDefaults(ThirdScreens.seventh())
  }

  override fun replaceWithNinthScreen() {
    router.addSigner(NinthScreens.ninth())
  }

  override fun openTenthScreen() {
    router.addSignerWithDefaults(TenthScreens.tenth())
  }

  override fun replaceWithEleventhScreen() {
    router.addSigner(FourthScreens.eleventh())
  }

  override fun openThirteenthScreen() {
    router.addSignerWithDefaults(ThirdScreens.thirteenth())
  }

  override fun replaceWithFifteenthScreen() {
    router.addSigner(FourthScreens.fifteenth())
  }

  /**
   * Although it is named as an open method, this uses addSigner without defaults, like the replace
   * methods.
   */
  override fun openSeventeenthScreen() {
    router.addSigner(NinthScreens.seventeenth())
  }

  override fun openEighteenthScreen() {
    router.addSignerWithDefaults(PrimaryScreens.eighteenth())
  }

  override fun openTwentyFirstScreen() {
    router.addSignerWithDefaults(TwentyFirstScreens.twentyFirst())
  }

  override fun onStart() {
    router.addSigner(NinthScreens.onStart())
  }

  override fun onStop() {
    router.addSigner(NinthScreens.onStop())
  }

  override fun onResume() {
    router.addSigner(ThirdScreens.onResume())
  }

  override fun onPause() {
    router.addSigner(FourthScreens.onPause())
  }

  override fun onDestroy() {
    router.addSigner(NinthScreens.onDestroy())
  }

  override fun onConfigurationChanged() {
    router.addSigner(NinthScreens.onConfigurationChanged())
  }

  override fun onRestart() {
    router.addSigner(NinthScreens.onRestart())
  }

  /**
   * This is the only method that executes a command instead of adding a signer; it builds a new
   * RouterCommand on each call.
   */
  override fun onCreate() {
    router.execute(RouterCommand())
  }

}
