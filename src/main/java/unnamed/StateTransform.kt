package unnamed

import io.reactivex.rxjava3.core.Observable

internal class StateTransform(private val supervisor: PasswordChangeSupervisorImpl, private val savePassword: Boolean) : Mapper<PasswordBusEvent, Observable<PasswordBusEvent>> {
   override fun apply(t: PasswordBusEvent): Observable<PasswordBusEvent> {
      // A cancelled event or an insufficient password ends the stream with an error
      return if (t !is PasswordBusEvent.Cancelled && this.supervisor.checkIsActivePasswordSufficientUseCase.checkPasswordPolicy(this.savePassword) != false)
         Observable.just(t)
      else
         Observable.error(IllegalStateException())
   }
}
