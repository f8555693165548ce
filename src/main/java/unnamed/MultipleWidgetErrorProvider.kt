/*
 * Supplies a new IllegalStateException with the message LOCKSCREEN_MULTIPLE_WIDGET_VIEW on each
 * call.
 */
package unnamed

object MultipleWidgetErrorProvider : () -> IllegalStateException {

    override fun invoke(): IllegalStateException {
        return IllegalStateException("LOCKSCREEN_MULTIPLE_WIDGET_VIEW")
    }
}
