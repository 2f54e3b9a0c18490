/*
 * Supplies forecast rows to a RecyclerView. Each position pairs a DetailNegaraCuacaModel with the
 * day label at the same index in a separate list of strings. onBindViewHolder copies the
 * temperature, day and weather name into the row's text views and loads the weather icon through a
 * Picasso instance created on first use. The row count comes from the model list alone, and the
 * adapter only reads the lists it is given.
 */
package id.go.weldetec.safetravel.navbottom.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraCuacaModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ViewHolder> {

    Context context;
    List<DetailNegaraCuacaModel> cuacaModels;
    /**
     * Day labels kept in step with cuacaModels by index, so entry i names the day of model i.
     */
    List<String>days;
    /**
     * Left null until the first bind, then reused for every later row.
     */
    private Picasso picasso;

    public ForecastAdapter(Context context, List<DetailNegaraCuacaModel> cuacaModels, List<String>days){
        this.context            = context;
        this.cuacaModels        = cuacaModels;
        this.days               = days;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forecast_tomorrow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DetailNegaraCuacaModel model = cuacaModels.get(position);
        holder.temperature_name.setText(model.getSweatherTemperature());
        // The days list must be at least as long as cuacaModels: with 5 models and 4 day labels,
        // binding position 4 throws IndexOutOfBoundsException.
        holder.day_name.setText(days.get(position));
        holder.weather_name.setText(model.getWeatherName());
        if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(context).build();
        // The icon value goes straight to Picasso, so whatever the model returns decides what is
        // fetched for this row's image view.
        picasso.load(model.getWeatherIcon())
                .into(holder.img_forecast);

    }

    @Override
    public int getItemCount() {
        return cuacaModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView day_name, weather_name, temperature_name;
        ImageView img_forecast;

        public ViewHolder(View view) {
            super(view);
            day_name            = (TextView) view.findViewById(R.id.day_name);
            weather_name        = (TextView) view.findViewById(R.id.weather_name);
            temperature_name    = (TextView) view.findViewById(R.id.temperature_name);
            img_forecast        = (ImageView) view.findViewById(R.id.img_forecast);
        }
    }

}
