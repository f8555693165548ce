/*
 * Sends and receives a list of UniversalEvent objects as one JSON string built with Gson. Outgoing
 * commands are built from a list and serialized at once. Incoming ones are read as UTF-8 JSON in
 * fromStream, parsed into objectData, then re-serialized.
 */
package ru.nortezo.mcc.commands.command

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.DataInputStream
import java.lang.reflect.Type

import ru.nortezo.mcc.events.domain.model.UniversalEvent

import unnamed.logConcatenated
import unnamed.LogDispatcher

class CommandRegisterUniversalEvent : Command {
    private val objectData = mutableListOf<UniversalEvent>()

    /**
     * Each access builds a new Gson instance.
     */
    private val gson: Gson
        get() = Gson()

    constructor(universalEvents: List<UniversalEvent>) {
        header = ru.nortezo.mcc.commands.CommandHeader(91, false)
        objectData.addAll(universalEvents)
        serializeData()
    }

    constructor(header: ru.nortezo.mcc.commands.CommandHeader) : super(header)

    override fun serializeData() {
        val gsonData = gson.toJson(objectData)
        // The full JSON is logged before it is stored.
        logConcatenated("Serialized data=", gsonData, LogDispatcher.instance, TAG)
        serializeDataFromString(gsonData)
    }

    override fun fromStream(dis: DataInputStream) {
        val data = readUtf8(dis, header.length)
        // The anonymous TypeToken captures the generic List<UniversalEvent> type that Gson needs
        // for parsing.
        val type: Type = object : TypeToken<List<UniversalEvent>>() {}.type
        val parsedEvents: List<UniversalEvent> = gson.fromJson(data, type)
        // Parsed events are appended, so anything already in objectData is kept ahead of them.
        objectData.addAll(parsedEvents)
        serializeData()
    }

    companion object {
        private const val TAG = "CommandRegisterUniversalEvent"
    }
}
