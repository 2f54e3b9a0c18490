/*
 * Holds a lazily created country-state flag that starts as false. initCountryState must run first,
 * because updateCountryState does nothing until the LiveData exists. Values are posted, so
 * observers get them later on the main thread.
 */
package id.go.weldetec.safetravel.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LandingViewModel extends ViewModel {

    MutableLiveData<Boolean> country_state;

    public LiveData<Boolean> initCountryState(){
        if(country_state == null){
            country_state = new MutableLiveData<>();
            country_state.postValue(false);
        }

        return country_state;
    }

    public void updateCountryState(boolean state){
        if(country_state != null){
            country_state.postValue(state);
        }
    }
}
