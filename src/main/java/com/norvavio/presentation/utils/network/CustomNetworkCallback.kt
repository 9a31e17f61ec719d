/*
 * Turns ConnectivityManager network callbacks into a connection flag. onAvailable and onLost write
 * the same Boolean to a LiveData, a StateFlow and the static HomeViewModel.isConnected, so a
 * reader of any of the three sees the latest change. The two navigation helpers only send routes
 * through the held NavHostController. The callbacks never call them.
 */
package com.norvavio.presentation.utils.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavHostController
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.screen.home.HomeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CustomNetworkCallback(
    val navController: NavHostController,
) : ConnectivityManager.NetworkCallback() {

    val _isNetworkAvailable = MutableLiveData<Boolean>()
    val isNetworkAvailable: LiveData<Boolean> = _isNetworkAvailable

    private val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = _isConnected.asStateFlow()

    fun navigateToNoInternetConnection() {
        navController.navigate(route = NavigationRoutes.NoInternetConnection.screenRout)
    }

    fun navigateToHome() {
        navController.navigate(route = NavigationRoutes.Home.screenRout)
    }

    override fun onAvailable(network: Network) {
        // postValue lets the update come from any thread, but it is delivered later. The StateFlow
        // value is assigned at once, so isConnected can change before LiveData observers run.
        _isNetworkAvailable.postValue(true)
        _isConnected.value = true
        HomeViewModel.isConnected = true
    }

    override fun onLost(network: Network) {
        _isNetworkAvailable.postValue(false)
        _isConnected.value = false
        HomeViewModel.isConnected = false
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) networkCapabilities.signalStrength
    }

}
