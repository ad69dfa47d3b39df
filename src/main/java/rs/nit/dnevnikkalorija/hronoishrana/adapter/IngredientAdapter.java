package rs.nit.dnevnikkalorija.hronoishrana.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import rs.nit.dnevnikkalorija.hronoishrana.R;
import rs.nit.dnevnikkalorija.hronoishrana.model.Namirnice;

/**Adapter koji definiše izgled jednog elementa u RecyclerView objektu,
 * korišćen za listu namirnica**/
public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder> {

    /**Kontekst prosleđen pri kreiranju adaptera**/
    private Context mContext;

    /**Spisak namirnica kreiran u drugoj klasi i ubačen u ovu**/
    public List<Namirnice> namirnice;

    /**
     * Keeps the caller's list itself, not a copy. Changes the caller makes show only after the
     * adapter is notified.
     */
    public IngredientAdapter(Context context, List<Namirnice> namirnice) {
        this.mContext = context;
        this.namirnice = namirnice;
    }

    /**Broji namirnice u spisku i vraća ukupan broj**/
    @Override
    public int getItemCount() {
        return namirnice.size();
    }

    /**Uzme roditeljski view i ubacuje tačno određen layout iz xml fajla
     * na osnovu koga će se dalje praviti objekat**/
    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // applies the layout params from the XML.
        View v = LayoutInflater.from(parent.getContext()).inflate (R.layout.rec_namirnice, parent, false);
        return new IngredientViewHolder(v);
    }

    /**Popunjava ViewHolder podacima namirnice na tekućoj poziciji**/
    @Override
    public void onBindViewHolder(IngredientViewHolder holder, int position) {
        // RecyclerView passes a position below getItemCount(), provided the list is not changed
        // without notifying the adapter.
        Namirnice namirnica = namirnice.get(position);
        holder.imeNamirnice.setText(namirnica.getIme());
        holder.kolicina.setText(namirnica.getKolicina());
        holder.jedmere.setText(namirnica.getJedmere());
    }

    /**Drži reference na poglede jednog reda namirnice**/
    public class IngredientViewHolder extends RecyclerView.ViewHolder {
        public TextView imeNamirnice;
        public TextView jedmere;
        public TextView kolicina;
        public IngredientViewHolder(View itemView){
            super(itemView);
            // All three IDs must exist in rec_namirnice, or findViewById returns null and binding
            // fails.
            imeNamirnice = (TextView) itemView.findViewById(R.id.recnamirnice_txtime);
            jedmere = (TextView) itemView.findViewById(R.id.recnamirnice_txtmera);
            kolicina = (TextView) itemView.findViewById(R.id.recnamirnice_txtkolicina);
        }
    }
}
