/*
 * Holds the status-bar values time, batteryLevel and batteryIsCharging, defaulting to "", 0 and
 * false, and defines toString, hashCode and equals over exactly these three fields.
 */
package unnamed

data class StatusBarState(
   val time: String = "",
   val batteryLevel: Int = 0,
   val batteryIsCharging: Boolean = false
) {
   override fun toString(): String {
      return "StatusBarState(time=${this.time}, batteryLevel=${this.batteryLevel}, batteryIsCharging=${this.batteryIsCharging})";
   }

   override fun hashCode(): Int {
      // Uses the usual multiply-by-31 scheme, e.g. for a time hashing to h, level 5 and charging
      // true the result is (h*31+5)*31+1.
      var result: Int = this.time.hashCode();
      result = result * 31 + Integer.hashCode(this.batteryLevel);
      result = result * 31 + (if (this.batteryIsCharging) 1 else 0);
      return result;
   }

   /**
    * Compares time by value, then level, then the charging flag; since hashCode uses the same
    * fields, equal states always hash equally.
    */
   override operator fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is StatusBarState) {
         return false;
      } else {
         val otherState: StatusBarState = other as StatusBarState;
         if (!(this.time == otherState.time)) {
            return false;
         } else if (this.batteryLevel != otherState.batteryLevel) {
            return false;
         } else {
            return this.batteryIsCharging == otherState.batteryIsCharging;
         }
      }
   }
}
