/*
 * Fills horizontal recipe cards from rec_pocetna_card_tophorizontal with each Recepti's author,
 * date, name, category and image, and tapping a card opens PrikaziRecept for that recipe. HomeAct
 * passes in its own list, appends to it, and then notifies this adapter, so getItemCount follows
 * the list as it grows. Images come through Glide: either the recipe's stored image source or a
 * bundled placeholder.
 */
package rs.nit.dnevnikkalorija.hronoishrana.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import rs.nit.dnevnikkalorija.hronoishrana.R;
import rs.nit.dnevnikkalorija.hronoishrana.act.PrikaziRecept;
import rs.nit.dnevnikkalorija.hronoishrana.model.Recepti;

public class RecipeHorizontalAdapter extends RecyclerView.Adapter<RecipeHorizontalAdapter.RecipeHorizontalViewHolder> {

    /**
     * Used both for Glide loading and for starting PrikaziRecept, so it must be able to start
     * activities; HomeAct passes itself.
     */
    private Context mContext;

    public List<Recepti> recepti;

    public RecipeHorizontalAdapter(Context context, List<Recepti> recepti) {
        this.mContext = context;
        this.recepti = recepti;
    }

    @Override
    public int getItemCount() {
        return recepti.size();
    }

    @Override
    public RecipeHorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate (R.layout.rec_pocetna_card_tophorizontal, parent, false);
        return new RecipeHorizontalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecipeHorizontalViewHolder holder, int position) {
        Recepti recept = recepti.get(position);
        holder.autor.setText((recept.getAutor()));
        holder.datum.setText((recept.getDatum()));

        holder.naziv.setText(recept.getNaziv());
        holder.kategorija.setText(recept.getKategorija());

        // The value "nema slike" marks a recipe with no image and selects the bundled nemaslike
        // drawable; any other value is passed to Glide as the source to load.
        String slika = recepti.get(position).getSlika().toString();

        if(slika.equals("nema slike")) {
            Glide
                    .with(mContext)
                    .load(R.drawable.nemaslike)
                    .into(holder.imgSlika);
        }
        else {
             Glide
                    .with(mContext)
                    .load(recept.getSlika())
                    .into(holder.imgSlika);
        }

        // The listener reads the list at the bound position when tapped and sends that recipe's
        // fid under "fid", which PrikaziRecept receives to find the recipe.
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String fid = recepti.get(position).getFid().toString();
                Intent intent = new Intent(mContext, PrikaziRecept.class);
                intent.putExtra("fid", fid);
                mContext.startActivity(intent);
            }
        });
    }

    public class RecipeHorizontalViewHolder extends RecyclerView.ViewHolder {
        public TextView autor;
        public TextView datum;
        public TextView naziv;

        public TextView kategorija;

        public TextView vreme;

        public ImageView imgSlika;
        public RecipeHorizontalViewHolder(View itemView){
            super(itemView);
            autor = (TextView) itemView.findViewById(R.id.pocetnatop_txtautor);
            datum = (TextView) itemView.findViewById(R.id.pocetnatop_txtdatum);
            naziv = (TextView) itemView.findViewById(R.id.pocetnatop_naziv);
            kategorija = (TextView) itemView.findViewById(R.id.pocetnatop_txtkategorija);
            vreme = (TextView) itemView.findViewById(R.id.pocetnatop_txtvreme);
            imgSlika = (ImageView) itemView.findViewById(R.id.pocetnatop_img);
        }
    }
}
