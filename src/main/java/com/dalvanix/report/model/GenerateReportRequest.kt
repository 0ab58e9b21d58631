/*
 * Defines the request body for generating a report. Gson names map the Kotlin properties to
 * snake_case JSON keys, and a nested builder assembles the request step by step. A caller creates
 * a Builder, chains setters that each store one value and return the same Builder, then calls
 * build(), which passes every stored value to the constructor. Name, code and fields must be set
 * before build(). The other values fall back to the Builder's own defaults, which are not always
 * the same as the constructor's.
 */
package com.dalvanix.report.model

import com.google.gson.annotations.SerializedName

/**
 * Properties declared with val are fixed once built, while those from betweenGeofences onward are
 * var and can be reassigned on an existing request. Only name, code and digitalSensorStatus lack a
 * default, so a direct constructor call must pass those three. Fields is nullable here even though
 * the Builder treats it as required.
 */
data class GenerateReportRequest(
    val name: String,
    val code: String,
    val lang: String = "en",
    val date: DateModel? = null,
    val tailer: Tailer? = null,
    val speed: Speed? = null,
    val duration: Duration? = null,
    val driver: Driver? = null,
    val mileage: Mileage? = null,
    val sensor: SensorModelRequest? = null,
    val resources: List<String>? = null,
    val geofences: List<String>? = null,
    @SerializedName("exclude_geofences")
    val excludeGeofences: List<String>? = null,
    val events: List<String>? = null,
    val fields: List<FieldsItem>? = null,
    @SerializedName("incomplete_interval")
    val incompleteInterval: Int? = 0,
    @SerializedName("sensor_interval")
    val sensorInterval: SensorInterval? = null,
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("timelimit")
    val timeLimit: TimeLimit? = null,
    @SerializedName("summary_by")
    val summaryBy: String = "",
    @SerializedName("trip_details")
    val tripDetails: Int = 0,
    @SerializedName("min_speed")
    val minSpeed: Speed? = null,
    @SerializedName("max_speed")
    val maxSpeed: Speed? = null,
    @SerializedName("avg_speed")
    val avgSpeed: Speed? = null,
    @SerializedName("between_geofences")
    var betweenGeofences: BetweenGeofences? = null,
    @SerializedName("service_status")
    var serviceStatus: String? = null,
    @SerializedName("unit_status")
    var unitStatus: List<String>? = null,
    @SerializedName("customers_type")
    var customersType: List<String>? = null,

    @SerializedName("digital_sensor_status")
    var digitalSensorStatus: String,
    @SerializedName("digital_sensor")
    var digitalSensor: List<String>? = null,

    @SerializedName("event_status")
    var eventStatus: List<String>? = null,

    @SerializedName("email_settings")
    var emailSettings: SendMailParentRequest? = null
) {

    // The Builder is not tied to one request: build() can be called again after more setter calls,
    // and each call makes a new request from the current values. Lists are stored as passed and
    // handed to the request as the same instances, so later changes to a caller's mutable list
    // show up in the request.
    class Builder {
        private var date: DateModel? = null
        private var tailer: Tailer? = null
        private var speed: Speed? = null
        private var duration: Duration? = null
        private var driver: Driver? = null
        private var mileage: Mileage? = null
        private var sensor: SensorModelRequest? = null
        private var resources: List<String>? = null
        private var geofences: List<String>? = null
        private var excludeGeofences: List<String>? = null
        private var events: List<String>? = null
        /**
         * This is non-null, so build() always sends a number; with no setter call the request
         * carries 0, which matches the constructor default.
         */
        private var incompleteInterval: Int = 0
        private var timeLimit: TimeLimit? = null
        private var minSpeed: Speed? = null
        private var maxSpeed: Speed? = null
        private var avgSpeed: Speed? = null
        private var betweenGeofences: BetweenGeofences? = null
        private var unitStatus: List<String>? = null
        private var customersType: List<String>? = null
        private var digitalSensor: List<String>? = null
        private var eventStatus: List<String>? = null
        private var emailSettings: SendMailParentRequest? = null
        private var sensorInterval: SensorInterval? = null

        /**
         * This matches the constructor default of 0 when tripDetails() is never called.
         */
        private var tripDetails: Int = 0

        /**
         * This differs from the constructor default: because build() always passes this value
         * explicitly, a request built without language() has lang "" rather than "en".
         */
        private var lang: String = ""

        private var userId: String = ""

        private var summaryBy: String = ""

        /**
         * Because build() passes this explicitly, an unset serviceStatus becomes "" in the request
         * rather than the constructor's null.
         */
        private var serviceStatus: String = ""

        /**
         * This supplies the value the constructor requires but does not default, so build() works
         * even if digitalSensorStatus() is never called.
         */
        private var digitalSensorStatus: String = ""


        // Required - so in Kotlin (lateinit)

        private lateinit var name: String
        private lateinit var code: String
        private lateinit var fields: List<FieldsItem>


        /**
         * Each setter uses apply, which runs the assignment and returns this Builder so calls can
         * be chained; calling a setter twice keeps the last value.
         */
        fun name(name: String) = apply { this.name = name }
        fun code(code: String) = apply { this.code = code }
        fun fields(fields: List<FieldsItem>) = apply { this.fields = fields }

        // End of required


        fun language(language: String) = apply { this.lang = language }
        fun userId(userId: String) = apply { this.userId = userId }
        /**
         * The optional setters take non-null arguments, so a value once set cannot be cleared back
         * to null through the Builder; a fresh Builder is needed for that.
         */
        fun date(date: DateModel) = apply { this.date = date }
        fun tailer(tailer: Tailer) = apply { this.tailer = tailer }
        fun speed(speed: Speed) = apply { this.speed = speed }
        fun duration(duration: Duration) = apply { this.duration = duration }
        fun driver(driver: Driver) = apply { this.driver = driver }
        fun mileage(mileage: Mileage) = apply { this.mileage = mileage }
        fun sensor(sensor: SensorModelRequest) = apply { this.sensor = sensor }
        fun resources(resources: List<String>) = apply { this.resources = resources }
        fun geofences(geofences: List<String>) = apply { this.geofences = geofences }
        fun excludeGeofences(excludeGeofences: List<String>) =
            apply { this.excludeGeofences = excludeGeofences }

        fun events(events: List<String>) = apply { this.events = events }
        /**
         * Any Int is accepted here; no range is checked before it reaches the request.
         */
        fun incompleteInterval(incompleteInterval: Int) =
            apply { this.incompleteInterval = incompleteInterval }

        fun timeLimit(timeLimit: TimeLimit) = apply { this.timeLimit = timeLimit }
        fun summaryBy(summaryBy: String) = apply { this.summaryBy = summaryBy }
        fun tripDetails(tripDetails: Int) = apply { this.tripDetails = tripDetails }
        fun minSpeed(minSpeed: Speed) = apply { this.minSpeed = minSpeed }
        fun maxSpeed(maxSpeed: Speed) = apply { this.maxSpeed = maxSpeed }
        fun avgSpeed(avgSpeed: Speed) = apply { this.avgSpeed = avgSpeed }
        fun betweenGeofences(betweenGeofences: BetweenGeofences) =
            apply { this.betweenGeofences = betweenGeofences }

        fun serviceStatus(serviceStatus: String) = apply { this.serviceStatus = serviceStatus }
        fun unitStatus(unitStatus: List<String>) = apply { this.unitStatus = unitStatus }
        fun customersType(customersType: List<String>) = apply { this.customersType = customersType }
        fun digitalSensorStatus(digitalSensorStatus: String) =
            apply { this.digitalSensorStatus = digitalSensorStatus }

        fun digitalSensor(digitalSensor: List<String>) = apply { this.digitalSensor = digitalSensor }
        fun eventStatus(eventStatus: List<String>) = apply { this.eventStatus = eventStatus }
        fun emailSettings(emailSettings: SendMailParentRequest) =
            apply { this.emailSettings = emailSettings }

        fun sensorInterval(sensorInterval: SensorInterval) =
            apply { this.sensorInterval = sensorInterval }
        // Build method
        fun build(): GenerateReportRequest {
            // The named arguments are evaluated in the order written, so name is read first, then
            // code, and fields later. If any of these was never set, that read throws
            // UninitializedPropertyAccessException and no request is created.
            return GenerateReportRequest(
                name = name,
                code = code,
                lang = lang,
                date = date,
                tailer = tailer,
                speed = speed,
                duration = duration,
                driver = driver,
                mileage = mileage,
                sensor = sensor,
                resources = resources,
                geofences = geofences,
                excludeGeofences = excludeGeofences,
                events = events,
                fields = fields,
                incompleteInterval = incompleteInterval,
                sensorInterval = sensorInterval,
                userId = userId,
                timeLimit = timeLimit,
                summaryBy = summaryBy,
                tripDetails = tripDetails,
                minSpeed = minSpeed,
                maxSpeed = maxSpeed,
                avgSpeed = avgSpeed,
                betweenGeofences = betweenGeofences,
                serviceStatus = serviceStatus,
                unitStatus = unitStatus,
                customersType = customersType,
                digitalSensorStatus = digitalSensorStatus,
                digitalSensor = digitalSensor,
                eventStatus = eventStatus,
                emailSettings = emailSettings
            )
        }
    }
}
