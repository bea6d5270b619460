/*
 * Binds a list of PackageType items to RecyclerView rows. A tap on a row opens an AlertDialog for
 * that package, and the dialog's buttons call the OnPackageSelectedListener. The activity serves
 * both for inflating rows and as the dialog's owner. The list is kept by reference, so changes to
 * it show only after a notify call on the adapter.
 */
package app.core.sync.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.superenglishandtwibible.R;
import com.pelvatro.sync.models.PackageType;

import java.util.List;

import app.core.sync.listeners.OnPackageSelectedListener;
import app.logging.UserSession;

/**
 * The storage packages, one row each: title, price per period and description. A tap asks to
 * confirm the package; the answer goes to the listener.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {
    public Activity activity;
    public List<PackageType> packages;
    public OnPackageSelectedListener listener;

    public PackageAdapter(Activity activity, List<PackageType> packages, OnPackageSelectedListener listener) {
        this.activity = activity;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the activity's context, so they take its theme; attachToRoot is
        // false because RecyclerView adds the view itself.
        return new PackageViewHolder(LayoutInflater.from(activity).inflate(R.layout.package_single_row, parent, false));
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        PackageType type = packages.get(position);
        holder.title.setText(type.title);
        // Example: symbol "$", price 5 and period "month" show as "$ 5 / month".
        holder.price.setText(type.currencySymbol + " " + type.price + " / " + type.period);
        holder.description.setText(type.description);
        // The click listener is set again on every bind, so a recycled row always opens the dialog
        // for the package now at its position. The session is read when the positive button is
        // pressed, not at bind time.
        holder.itemView.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setTitle(type.title)
                .setMessage(type.description)
                .setPositiveButton(R.string.choose_package, (dialog, which) ->
                        listener.onPackageSelected(UserSession.getInstance(), type, dialog, which))
                .setNegativeButton(R.string.cancel_package, (dialog, which) -> listener.onDialogCancel(dialog, which))
                .show());
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView title, price, description;

        public PackageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.package_title);
            price = itemView.findViewById(R.id.package_price);
            description = itemView.findViewById(R.id.package_description);
        }
    }
}
