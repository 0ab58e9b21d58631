package com.dalvanix.core

//Helper wrapper class used to describe the state of a resource that is being loaded.
data class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?
) {
    /**
     * Only SUCCESS carries data, only ERROR carries a message, and LOADING carries neither.
     */
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(msg: String): Resource<T> = Resource(Status.ERROR, null, msg)

        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null)
    }
}
