/*
 * Lists saved addresses, each row showing the address text, its id and a mobile phone, with
 * buttons to edit or delete. The list arrives through notifyDataSetChanged(List); until then the
 * adapter reports no rows. Delete asks for confirmation in a dialog whose texts depend on the
 * language read at construction, then sends the address id to the server. Only a reply with a
 * success flag of "1" marks the address inactive in the local database and drops it from the list,
 * while a call that fails or returns no body shows a toast. Edit opens the AddAddress screen with
 * the address id.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.order.altynachar.AddAddress;
import com.order.altynachar.App;
import com.order.altynachar.Classes.Address;
import com.order.altynachar.Classes.DeleteAddressCevap;
import com.order.altynachar.DatabaseHandler;
import com.order.altynachar.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row views are inflated through getInflater from the base class, which receives the context in
 * the constructor.
 */
public class ProfileAddressesAdapter extends BaseAdapter3<ProfileAddressesAdapter.ViewHolder> {

    private List<Address> mDataList;
    public Context mcontext;
    private DatabaseHandler dt;
    /**
     * Replies to the latest delete request, recreated on each confirm click and shared by every
     * row's callbacks.
     */
    List<DeleteAddressCevap> deleteAddressCevaps;

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }

    OnDataChangeListener mOnDataChangeListener;

    /**
     * 值变化的监听器.
     */
    public interface OnDataChangeListener {
        /**
         * 接口中的方法, 实现此接口必须重写的方法
         */
        void onDataChanged(int curNum);
    }

    /**
     * The application context is cast to App, so it must be an App instance or construction throws
     * ClassCastException.
     */
    public ProfileAddressesAdapter( Context context) {
        super(context);
        mcontext = context;

        // Used only to save an address after the server confirms its deletion.
        dt = new DatabaseHandler(mcontext);
        // Read once, so a language change takes effect only for a new adapter. Only values 1, 2
        // and 0 get dialog texts and buttons. Any other value shows a dialog with neither.
        lang = ((App) mcontext.getApplicationContext()).getCurlang();

    }

    /**
     * Keeps the given list itself and redraws every row; after a delete the handler passes this
     * same list back in.
     */
    @Override
    public void notifyDataSetChanged(List<Address> dataList) {
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been supplied yet.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The address id, converted to a long, serves as the row id.
        return Long.valueOf(mDataList.get(position).getAdressid());
    }
   private int lang;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(getInflater().inflate(R.layout.profile_addresses_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
        // The position is fixed when the row is bound. The click handlers index mDataList with it,
        // so it matches the right address only until the list changes.
        final int poza = position;
        holder.delete_profile_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address the dialog asks about; the response handlers act on it, not on poza.
                final Address address = mDataList.get(poza);
                // A new dialog is built on the adapter's context for every click; its texts and
                // buttons are chosen by lang below.
                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                if (lang == 1) {
                    builder.setTitle("Sorag");
                    builder.setMessage(address.getAddress() + " salgyny poza\u00fdyn my?");
                    builder.setPositiveButton("HAWA", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Emptied before each request so one reply's entries are not mixed
                            // with an earlier reply's.
                            deleteAddressCevaps = new ArrayList<>();
                            // Retrofit's enqueue sends the id as a string asynchronously, and the
                            // dialog is dismissed at once without waiting for the reply.
                            App.getApi().deleteAddress(String.valueOf(address.getAdressid())).enqueue(new Callback<List<DeleteAddressCevap>>() {
                                @Override
                                public void onResponse(Call<List<DeleteAddressCevap>> call, Response<List<DeleteAddressCevap>> response) {
                                    // The status message is wrapped in a Throwable that onFailure
                                    // does not read, so the user sees the same toast either way.
                                    if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                                    deleteAddressCevaps.addAll(response.body());
                                    int success = 0;
                                    // One entry with success "1", in any case, is enough; an empty
                                    // reply list leaves success at 0. Replies "0" and "1" together
                                    // give 1.
                                    for (DeleteAddressCevap cevap : deleteAddressCevaps)
                                        if (cevap.getSuccess().equalsIgnoreCase("1")) {
                                            success = 1;

                                        }

                                    if (success == 1) {


                                        // The address is marked inactive and saved locally, then
                                        // removed from the list as an object, wherever it now is.
                                        address.setActive(0);
                                        dt.updateAddress(address);

                                        mDataList.remove(address);
                                        // Goes through this adapter's notifyDataSetChanged(List),
                                        // which reassigns the same list and redraws every row.
                                        notifyDataSetChanged(mDataList);


                                    }
                                }

                                @Override
                                public void onFailure(Call<List<DeleteAddressCevap>> call, Throwable t) {
                                    // Runs when the request fails or the server answers with an
                                    // error status. A reply without success "1" leaves the address
                                    // and shows nothing.
                                    Toast.makeText(mcontext, "SA\u00ddLANAN SALGYNY POZUP BOLMADY, INTERNEDY BARLA\u0147", Toast.LENGTH_LONG).show();

                                }
                            });
                            dialogInterface.dismiss();
                        }
                    });
                    // Cancel only closes the dialog; nothing is sent to the server.
                    builder.setNegativeButton("\u00ddOGE\u00dd", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                } else if (lang == 2) {
                    // Same request, success check and local update as the branch above, with
                    // English dialog and toast texts.
                    builder.setTitle("Question");
                    builder.setMessage("Are you sure to delete the " + address.getAddress() + " address?");

                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            deleteAddressCevaps = new ArrayList<>();
                            App.getApi().deleteAddress(String.valueOf(address.getAdressid())).enqueue(new Callback<List<DeleteAddressCevap>>() {
                                @Override
                                public void onResponse(Call<List<DeleteAddressCevap>> call, Response<List<DeleteAddressCevap>> response) {
                                    // A missing body falls through to the toast, as in the first
                                    // branch.
                                    if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                                    deleteAddressCevaps.addAll(response.body());
                                    int success = 0;
                                    for (DeleteAddressCevap cevap : deleteAddressCevaps)
                                        if (cevap.getSuccess().equalsIgnoreCase("1")) {
                                            success = 1;

                                        }

                                    if (success == 1) {


                                        address.setActive(0);
                                        dt.updateAddress(address);

                                        mDataList.remove(address);
                                        notifyDataSetChanged(mDataList);

                                    }
                                }

                                @Override
                                public void onFailure(Call<List<DeleteAddressCevap>> call, Throwable t) {
                                    Toast.makeText(mcontext, "SOMETHING WENT WRONG CHECK THE INTERNET CONNECTION!", Toast.LENGTH_LONG).show();

                                }
                            });
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });


                } else if (lang == 0) {
                    // Same request, success check and local update as the other branches; only the
                    // dialog and toast texts differ.
                    builder.setTitle("\u0412\u043e\u043f\u0440\u043e\u0441");
                    builder.setMessage("\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u0430\u0434\u0440\u0435\u0441 " + address.getAddress());
                    builder.setPositiveButton("\u0414\u0410", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            deleteAddressCevaps = new ArrayList<>();
                            App.getApi().deleteAddress(String.valueOf(address.getAdressid())).enqueue(new Callback<List<DeleteAddressCevap>>() {
                                @Override
                                public void onResponse(Call<List<DeleteAddressCevap>> call, Response<List<DeleteAddressCevap>> response) {
                                    // A missing body falls through to the toast, as in the first
                                    // branch.
                                    if (response.body() == null) { onFailure(call, new Throwable(response.message())); return; }
                                    deleteAddressCevaps.addAll(response.body());
                                    int success = 0;
                                    for (DeleteAddressCevap cevap : deleteAddressCevaps)
                                        if (cevap.getSuccess().equalsIgnoreCase("1")) {
                                            success = 1;

                                        }

                                    if (success == 1) {


                                        address.setActive(0);
                                        dt.updateAddress(address);

                                        mDataList.remove(address);
                                        notifyDataSetChanged(mDataList);

                                    }
                                }

                                @Override
                                public void onFailure(Call<List<DeleteAddressCevap>> call, Throwable t) {
                                    Toast.makeText(mcontext, "\u041e\u0428\u0418\u0411\u041a\u0410 \u041f\u041e\u0414\u041a\u041b\u042e\u0427\u0415\u041d\u0418\u042f, \u041f\u0420\u041e\u0412\u0415\u0420\u042c\u0422\u0415 \u0418\u041d\u0422\u0415\u0420\u041d\u0415\u0422 \u041f\u041e\u0414\u041a\u041b\u042e\u0427\u0415\u041d\u0418\u0415 \u0418 \u041f\u041e\u041f\u0420\u041e\u0411\u0423\u0419\u0422\u0415 \u0417\u0410\u041d\u041e\u0412\u041e!", Toast.LENGTH_LONG).show();

                                }
                            });
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("\u041d\u0415\u0422", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });


                }
                // The dialog is not kept anywhere, so each click creates and shows a fresh one.
                AlertDialog alert11 = builder.create();

                alert11.show();

            }
        });

        // Opens AddAddress with the row's address id under the "neworedit" extra, read through the
        // position fixed at bind time.
        holder.edit_profile_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, AddAddress.class);
                // This extra passes the id of the address to edit.
                intent.putExtra("neworedit", mDataList.get(poza).getAdressid());


              mcontext.startActivity(intent);
            }
        });


    }

    /**
     * Looks up the address, id and phone text views and the two buttons once per inflated row; the
     * other fields are not looked up here.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView moreference, mooid, degishli_phone;
        ImageButton edit_profile_address, delete_profile_address;

        LinearLayout molayout;	Context mContext;

        TextView modtime, mocost, mostate, moaddress;
        ImageView moimage;

        public ViewHolder(View view) {
            super(view);
            mContext = view.getContext();
            moreference =  view.findViewById(R.id.praddress);
            mooid =  view.findViewById(R.id.praddress_id);
            degishli_phone =  view.findViewById( R.id.degishli_phone );
            edit_profile_address =  view.findViewById( R.id.edit_profile_address );
            delete_profile_address =  view.findViewById( R.id.delete_profile_address );



        }

        /**
         * Shows the address text, the id as a decimal string and the mobile phone; the buttons'
         * click handlers are set in onBindViewHolder instead.
         */
        public void setData(Address oldata) {
            moreference.setText(oldata.getAddress());
            mooid.setText(String.valueOf(oldata.getAdressid()));
            degishli_phone.setText(oldata.getMob_phone());

        }
    }
}
