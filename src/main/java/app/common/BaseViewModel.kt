package app.common

import androidx.lifecycle.ViewModel
import app.schedulers.SchedulerProvider
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/** Runs a screen's requests on IO, delivers their results on the main thread, and stops them when the screen goes. */
open class BaseViewModel(private val schedulerProvider: SchedulerProvider) : ViewModel() {
    private val disposables = CompositeDisposable()

    fun <T> executeUseCase(
        onStart: (Disposable) -> Unit,
        executeOnSuccess: (T) -> Unit,
        executeOnFailure: (Throwable) -> Unit,
        action: Flowable<T>
    ) {
        disposables.add(
            action.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .doOnSubscribe { onStart(Disposables.fromSubscription(it)) }
                .subscribe(executeOnSuccess, executeOnFailure)
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
