package ru.nortezo.mcc.notification

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import unnamed.ActionMapperImpl
import unnamed.NotificationAction

/** J35's rule: a notification's action travels as its tagged JSON extra and comes back; an unknown tag gives no action. */
class ActionMapperTest {

    @Test
    fun actionsTravelAsTaggedExtrasAndUnknownOnesMapToNull() {
        val mapper = ActionMapperImpl(Gson())
        val file = NotificationAction.RequestAction.FileRequest("4711")
        assertEquals("""{"serializedType":"Content.FileRequest","Content.FileRequest.Id":"4711"}""", mapper.mapTo(file))
        listOf(
            file,
            NotificationAction.RequestAction.ShortcutRequest("s1"),
            NotificationAction.RequestAction.PermissionsRequest,
            NotificationAction.OutcomeAction.PermissionsRequest,
            NotificationAction.StateAction.CreateContainerRequest,
        ).forEach { assertEquals(it, mapper.mapFrom(mapper.mapTo(it))) }

        assertNull(mapper.mapFrom("""{"serializedType":"Content.Unknown"}"""))
        assertNull(mapper.mapFrom(null))
    }
}
