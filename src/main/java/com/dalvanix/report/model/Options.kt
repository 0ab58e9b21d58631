/*
 * Lists report option keys, and each constant carries the lowercase string used for it in data.
 * Match external text against that string, not the constant name, because the two can differ in
 * word order, as with GeofencesExclude and "exclude_geofences".
 */
package com.dalvanix.report.model

/**
 * The empty default is never reached, since every constant passes its own value.
 */
enum class Options(val option: String = ""){
    Date("date"), TripDetails("trip_details"), UnitStatus("unit_status"), ServiceStatus("service_status"), CustomFields("custom_fields"), TimeLimit("timelimit"),
    IncompleteInterval("incomplete_interval"), Duration("duration"), Mileage("mileage"), Speed("speed"), MinSpeed("min_speed"), MaxSpeed("max_speed"), AvgSpeed("avg_speed"),
    Driver("driver"), Tailer("tailer"), Geofences("geofences"), GeofencesExclude("exclude_geofences"), GeofencesBetween("between_geofences"), SensorInterval("sensor_interval"),
    Sensor("sensor"), Events("events"), EventStatus("event_status"), SummaryBy("summary_by"), CustomersType("customers_type"), DigitalSensor("digital_sensor"), DigitalSensorStatus("digital_sensor_status")
}
