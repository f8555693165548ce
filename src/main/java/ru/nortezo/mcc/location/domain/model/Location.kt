package ru.nortezo.mcc.location.domain.model

/**
 * Координаты произвольного объекта вычисленные на базе любого провайдера предоставления геоданных, содержащая время получения координат.
 */
data class Location(
    val latitude: Double,
    val longitude: Double,
    val horizontalAccuracy: Float,
    val time: Long,
    val provider: LocationProvider?
)
