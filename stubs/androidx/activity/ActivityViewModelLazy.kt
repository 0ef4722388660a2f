/*
 * Stands in for androidx.activity:activity-ktx (its `viewModels` extension), which the package
 * registry here does not serve. Same contract: the ViewModel of the activity's store, made by the
 * given factory or else by the activity's default factory (a SavedStateViewModelFactory fed with
 * the intent's extras), created on first access.
 */
package androidx.activity

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@MainThread
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    val activity = this
    return lazy(LazyThreadSafetyMode.NONE) {
        val factory = factoryProducer?.invoke() ?: activity.defaultViewModelProviderFactory
        ViewModelProvider(activity.viewModelStore, factory).get(VM::class.java)
    }
}
