/*
 * Keeps a local SQLite copy of customers, addresses, orders, order states, product attributes and
 * attribute combinations, plus one language row and one token row, behind a single
 * SQLiteOpenHelper. onCreate builds nine tables with no keys and seeds the language and token
 * rows, and onUpgrade drops and rebuilds all of them. Each public method opens the database and
 * runs one insert, update, delete or query. Query results are mapped to model objects through a
 * private cursorTo* helper that looks up columns by name. Most cursors are closed before return,
 * but getPublics and getSpinnerData hand an open cursor to the caller. Pricing takes two steps:
 * the combinations table turns the chosen spinner values into one product_attribute, and then the
 * attributes table supplies that row's price.
 */
package com.order.altynachar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.order.altynachar.Classes.Address;
import com.order.altynachar.Classes.AttrCombination;
import com.order.altynachar.Classes.CombSpinner;
import com.order.altynachar.Classes.Cust;
import com.order.altynachar.Classes.Customer;
import com.order.altynachar.Classes.Order;
import com.order.altynachar.Classes.OrderState;
import com.order.altynachar.Classes.ProductAttr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every table and column name is a constant, so the CREATE statements, the projections, the where
 * clauses and the cursor mappers all refer to the same strings.
 */
public class DatabaseHandler extends SQLiteOpenHelper{

	/**
	 * Android compares this with the version stored in the database file, and a higher value here
	 * makes the next open call onUpgrade, which drops every table and its rows.
	 */
	private static final int DATABASE_VERSION = 7;
	private static final String DATABASE_NAME = "altyndb";
	
	private static final String TABLE_CUSTOMERS = "customers";
	private static final String KEY_CID = "cid";
	private static final String KEY_CNAME = "cname";
	private static final String KEY_CPHONE = "cphone";
	private static final String KEY_CADRESSID = "cadressid";
	private static final String KEY_CMAIL = "cmail";
	private static final String KEY_CPASS = "cpass";
	
	private static final String TABLE_TOKEN = "fbtoken";
	private static final String KEY_TID = "tid";
	private static final String KEY_TOKEN = "token";
	
	private static final String TABLE_LANG = "tblang";
	private static final String KEY_LID = "lid";
	private static final String KEY_LANG = "lang";
	
	private static final String TABLE_CUST = "cust";
	private static final String KEY_ID_CUSTOMER = "id_customer";
	private static final String KEY_FIRSTNAME = "firstname";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_HASADDRESS = "hasaddress";
	private static final String KEY_LOGGED_IN = "loggedin";
	private static final String KEY_HAS_PROFILE = "hasprofile";
	
	private static final String TABLE_ADRESSES = "addresses";
	private static final String KEY_ADDRESSID = "addressid";
	/**
	 * It has the same column name as KEY_ID_CUSTOMER, but it lives in the addresses table, so the
	 * two do not clash.
	 */
	private static final String KEY_ADDRESS_ID_CUSTOMER = "id_customer";
	private static final String KEY_ADDRESS = "address";
	private static final String KEY_ADDRESS_ACTIVE = "active";
	private static final String KEY_ADDRESS_MOB_PHONE = "address_mobile_phone";
	
	private static final String TABLE_ORDERS = "orders";
	private static final String KEY_OID = "oid";
	private static final String KEY_ORDER_REFERENCE = "oreference";
	private static final String KEY_ORDER_CUSTOMER_ID = "ocustomer_id";
	private static final String KEY_ORDER_ADDRESS_ID = "oaddress_id";
	private static final String KEY_ORDER_STATUS_ID = "ostatus_id";
	private static final String KEY_ORDER_TIMESTAMP = "odtime";
	private static final String KEY_ORDER_STRING = "ostring";
	private static final String KEY_ORDER_COST = "ocost";
	
	
	private static final String TABLE_ORDER_STATES = "orderstates";
	private static final String KEY_ID_ORDER_STATE = "id_order_state";
	private static final String KEY_ORDER_STATE_NAME = "order_state_name";
	private static final String KEY_ORDER_STATE_COLOR = "order_state_color";
	private static final String KEY_ORDER_STATE_ID_LANG = "order_state_id_lang";
	
	private static final String TABLE_ATTRIBUTES = "attributes";
	private static final String KEY_ATTR_PRODUCT_ID = "id_product";
	private static final String KEY_ID_PRODUCT_ATTRIBUTE = "id_product_attribute";
	private static final String KEY_ATTRIBUTE_PRICE = "attribute_price";
	private static final String KEY_ATTRIBUTE_DEFAULT = "attribute_default";
	
	private static final String TABLE_COMBINATIONS = "combinations";
	private static final String KEY_PRODUCT_ATTRIBUTE = "product_attribute";
	private static final String KEY_ID_ATTRIBUTE = "id_attribute";
	private static final String KEY_PUBLIC_NAME = "public_name";
	private static final String KEY_NAME = "name";
	private static final String KEY_ID_LANG = "id_lang";
	private static final String KEY_ID_ATTRIBUTE_GROUP = "id_attribute_group";
	
	/**
	 * This is the projection for attribute queries. The same rule holds for every all*Columns
	 * array below: getColumnIndex returns -1 for a column left out, and the typed getter then
	 * fails. So a field added to a cursorTo* mapper must also be added to its array.
	 */
	private String	allAttributesColumns[] = { KEY_ATTR_PRODUCT_ID, KEY_ID_PRODUCT_ATTRIBUTE, KEY_ATTRIBUTE_PRICE, KEY_ATTRIBUTE_DEFAULT };
	
	private String[] allCombinationsColumns = { KEY_PRODUCT_ATTRIBUTE, KEY_ID_ATTRIBUTE, KEY_PUBLIC_NAME, KEY_NAME, KEY_ID_LANG, KEY_ID_ATTRIBUTE_GROUP };
	
	private String[] allCustomerColumns = { KEY_CID, KEY_CNAME, KEY_CMAIL, KEY_CPHONE, 
																		KEY_CPASS, KEY_CADRESSID };
	
	private String[] allAddressesColumns = { KEY_ADDRESSID, KEY_ADDRESS_ID_CUSTOMER, KEY_ADDRESS, KEY_ADDRESS_ACTIVE, KEY_ADDRESS_MOB_PHONE };
	
	private String[] allCustColumns = { KEY_ID_CUSTOMER, KEY_FIRSTNAME, KEY_EMAIL, KEY_HASADDRESS, KEY_LOGGED_IN, KEY_HAS_PROFILE };
	
	private String[] allTokenColumns = { KEY_TID, KEY_TOKEN };
	
	private String[] allTbLangColumns = { KEY_LID, KEY_LANG };

	private String[] allOrdersColumns = { KEY_OID, KEY_ORDER_REFERENCE, KEY_ORDER_CUSTOMER_ID, KEY_ORDER_ADDRESS_ID, 
											KEY_ORDER_STATUS_ID, KEY_ORDER_TIMESTAMP, KEY_ORDER_STRING, KEY_ORDER_COST };
	
	private String [] allOrderStatesColumns = { KEY_ID_ORDER_STATE, KEY_ORDER_STATE_NAME, KEY_ORDER_STATE_COLOR, KEY_ORDER_STATE_ID_LANG};
	/**
	 * This only records the database name and version. The file is opened, and onCreate or
	 * onUpgrade runs, on the first getWritableDatabase call.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No table declares a primary key or a unique constraint. Inserting the same id twice
		// therefore keeps both rows, and the lookups that loop over a cursor return whichever row
		// they read last.
		String CREATE_CUSTOMER_TABLE = "CREATE TABLE " + TABLE_CUSTOMERS + "(" 
								+ KEY_CID + " INTEGER,"
								+ KEY_CNAME + " TEXT," 
								+ KEY_CMAIL + " TEXT,"
								+ KEY_CPHONE + " TEXT," 
								+ KEY_CPASS + " TEXT,"
								+ KEY_CADRESSID + " INTEGER)"; 
		
		String CREATE_TOKEN_TABLE = "CREATE TABLE " + TABLE_TOKEN + "("
							+ KEY_TID + " INTEGER," 
							+ KEY_TOKEN + " TEXT)"; 
		
		String CREATE_LANG_TABLE = "CREATE TABLE " + TABLE_LANG + "("
				+ KEY_LID + " INTEGER," 
				+ KEY_LANG + " INTEGER)"; 
		
		String CREATE_CUST_TABLE = "CREATE TABLE " + TABLE_CUST + "(" 
								+ KEY_ID_CUSTOMER + " INTEGER,"
								+ KEY_FIRSTNAME + " TEXT," 
								+ KEY_EMAIL + " TEXT,"
								+ KEY_HASADDRESS + " INTEGER," 
								+ KEY_LOGGED_IN + " INTEGER,"
								+ KEY_HAS_PROFILE + " INTEGER)"; 
		
		String CREATE_ADDRESS_TABLE = "CREATE TABLE " + TABLE_ADRESSES + "(" 
								+ KEY_ADDRESSID + " INTEGER,"
								+ KEY_ADDRESS_ID_CUSTOMER + " INTEGER," 
								+ KEY_ADDRESS + " TEXT,"
								+ KEY_ADDRESS_ACTIVE + " INTEGER," 
								+ KEY_ADDRESS_MOB_PHONE + " TEXT )"; 
		
		// Under SQLite's affinity rules, LONG maps to NUMERIC and DOUBLE maps to REAL. So odtime
		// keeps whole-number timestamps as integers and ocost keeps fractional costs.
		String CREATE_ORDERS_TABLE = "CREATE TABLE " + TABLE_ORDERS + "(" 
								+ KEY_OID + " INTEGER,"
								+ KEY_ORDER_REFERENCE + " TEXT," 
								+ KEY_ORDER_CUSTOMER_ID + " INTEGER,"
								+ KEY_ORDER_ADDRESS_ID + " INTEGER," 
								+ KEY_ORDER_STATUS_ID + " INTEGER,"
								+ KEY_ORDER_TIMESTAMP + " LONG," 
								+ KEY_ORDER_STRING + " TEXT," 
								+ KEY_ORDER_COST + " DOUBLE)"; 
		
		String CREATE_ORDER_STATES_TABLE = "CREATE TABLE " + TABLE_ORDER_STATES + "(" 
								+ KEY_ID_ORDER_STATE + " INTEGER,"
								+ KEY_ORDER_STATE_NAME + " TEXT," 
								+ KEY_ORDER_STATE_COLOR + " TEXT,"
								+ KEY_ORDER_STATE_ID_LANG + " INTEGER )";
		
		// id_product_attribute links each row to combinations.product_attribute.
		// getAttributeIdByProductId picks the row with attribute_default = 1, and
		// getAttributePrice reads attribute_price.
		String CREATE_ATTRIBUTES_TABLE = "CREATE TABLE " + TABLE_ATTRIBUTES + "(" 
								+ KEY_ATTR_PRODUCT_ID + " INTEGER,"
								+ KEY_ID_PRODUCT_ATTRIBUTE + " INTEGER," 
								+ KEY_ATTRIBUTE_PRICE + " DOUBLE,"
								+ KEY_ATTRIBUTE_DEFAULT + " INTEGER )";
		
		// There is one row per attribute of a combination and per language. A combination spanning
		// two attribute groups therefore appears as at least two rows that share
		// product_attribute, each with its own id_attribute and id_attribute_group.
		String CREATE_COMBINATIONS_TABLE = "CREATE TABLE " + TABLE_COMBINATIONS + "(" 
								+ KEY_PRODUCT_ATTRIBUTE + " INTEGER,"
								+ KEY_ID_ATTRIBUTE + " INTEGER," 
								+ KEY_PUBLIC_NAME + " TEXT,"
								+ KEY_NAME + " TEXT," 
								+ KEY_ID_LANG + " INTEGER," 
								+ KEY_ID_ATTRIBUTE_GROUP + " INTEGER )";
		
		
		
		// No statement references another table, so the order of creation does not affect the
		// result.
		db.execSQL(CREATE_CUSTOMER_TABLE);
		db.execSQL(CREATE_TOKEN_TABLE);
		db.execSQL(CREATE_LANG_TABLE);
		db.execSQL(CREATE_CUST_TABLE);
		db.execSQL(CREATE_ADDRESS_TABLE);
		db.execSQL(CREATE_ORDERS_TABLE);
		db.execSQL(CREATE_ORDER_STATES_TABLE);
		db.execSQL(CREATE_ATTRIBUTES_TABLE);
		db.execSQL(CREATE_COMBINATIONS_TABLE);
		
		// These seed the rows with id 1 that getTokenById(1) and getLangById(1) look up, and that
		// updateLang matches when given lid 1. Without them, those reads return fresh objects and
		// the update changes no row.
		db.execSQL("INSERT INTO "+TABLE_TOKEN+" VALUES"+"(1,'')");
		db.execSQL("INSERT INTO "+TABLE_LANG+" VALUES"+"(1,1)");
	}
	
	/**
	 * oldVersion and newVersion are ignored. Any version change drops all nine tables, losing
	 * every cached customer, order, state and attribute, then recreates them and the seed rows
	 * through onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOMERS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOKEN);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LANG);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADRESSES);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDERS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER_STATES);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ATTRIBUTES);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMBINATIONS);
		// Create tables again
		onCreate(db);
	}
	
	/**
	 * This appends one row. An existing row with the same ids stays, so a refresh that does not
	 * first call deleteAttributes or deleteAttributesByProductId leaves duplicates.
	 */
	public void insertAttribute(ProductAttr attr) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_ATTR_PRODUCT_ID, attr.getId_product());
		values.put(KEY_ID_PRODUCT_ATTRIBUTE, attr.getId_product_attribute());
		values.put(KEY_ATTRIBUTE_PRICE, attr.getAttribute_price());
		values.put(KEY_ATTRIBUTE_DEFAULT, attr.getAttribute_default());
		
		db.insert(TABLE_ATTRIBUTES, null, values);
		db.close();
	}
	
	/**
	 * Returns every attribute row of product id, or an empty list when none match. On an empty
	 * cursor, moveToFirst leaves isAfterLast true, so the loop body never runs.
	 */
	public List<ProductAttr> getAttributesByProductId(int id) {
		String idst = String.valueOf(id);
		String[] selectionArgs = { idst };
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    List<ProductAttr> attrs = new ArrayList<ProductAttr>();
	    
	    Cursor cust_cursor =db.query(TABLE_ATTRIBUTES, 
	        		this.allAttributesColumns, KEY_ATTR_PRODUCT_ID + " = ? ", 
	        		selectionArgs, null, null, null);
	    cust_cursor.moveToFirst();
	    
	    Log.d("MyLog", "cusron sany = " + cust_cursor.getCount());
	    while (!cust_cursor.isAfterLast()) {
	    	ProductAttr attr = new ProductAttr();
	        	attr = cursorToAttribute(cust_cursor);
			 attrs.add(attr);
	         cust_cursor.moveToNext();
	     }       
	    cust_cursor.close();
	    db.close();
	    
	    
	    return attrs;
	}
	
	/**
	 * This is the same loop as in getAttributesByProductId, with no where clause, so it returns
	 * the attributes of every product.
	 */
	public List<ProductAttr> getAllAttributes() {
		 
		SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    List<ProductAttr> attrs = new ArrayList<ProductAttr>();
	    
	    Cursor attr_cursor =db.query(TABLE_ATTRIBUTES, 
	        		this.allAttributesColumns, null, 
	        		null, null, null, null);
	    attr_cursor.moveToFirst();
	    
	    Log.d("MyLog", "cusron sany = " + attr_cursor.getCount());
	    while (!attr_cursor.isAfterLast()) {
	    	ProductAttr attr = new ProductAttr();
	    	attr = cursorToAttribute(attr_cursor);
			 attrs.add(attr);
	         attr_cursor.moveToNext();
	     }       
	    attr_cursor.close();
	    db.close();
	    
	    
	    return attrs;
	}

	/**
	 * Looks up the row with attribute_default = 1 for product id. If several rows carry the flag,
	 * attr is overwritten on each pass and the last one read is returned. If none does, the
	 * ProductAttr created above is returned with its initial field values.
	 */
	public ProductAttr getAttributeIdByProductId(int id) {
		String idst = String.valueOf(id);
		String[] selectionArgs = { idst };
		ProductAttr attr = new ProductAttr();
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    List<ProductAttr> attrs = new ArrayList<ProductAttr>();
	    
	    Cursor attr_cursor =db.query(TABLE_ATTRIBUTES, 
	        		this.allAttributesColumns, KEY_ATTR_PRODUCT_ID + " = ? AND "  + KEY_ATTRIBUTE_DEFAULT + " = 1 ", 
	        		selectionArgs, null, null, null);
	    attr_cursor.moveToFirst();
	    
	    Log.d("MyLog", "cusron sany = " + attr_cursor.getCount());
	    while (!attr_cursor.isAfterLast()) {
			attr = cursorToAttribute(attr_cursor);
			 attrs.add(attr);
	         attr_cursor.moveToNext();
	     }       
	    attr_cursor.close();
	    db.close();
	    
	    
	    return attr;
	}
	
	/**
	 * Reads only the current row; the caller positions and advances the cursor.
	 */
	private ProductAttr cursorToAttribute(Cursor c) {
		ProductAttr attr = new ProductAttr();
		// getColumnIndex maps names to positions, so the order of allAttributesColumns does not
		// matter here.
		attr.setId_product(c.getInt(c.getColumnIndex(KEY_ATTR_PRODUCT_ID)));
		attr.setId_product_attribute(c.getInt(c.getColumnIndex(KEY_ID_PRODUCT_ATTRIBUTE)));
		attr.setAttribute_price(c.getDouble(c.getColumnIndex(KEY_ATTRIBUTE_PRICE)));
		attr.setAttribute_default(c.getInt(c.getColumnIndex(KEY_ATTRIBUTE_DEFAULT)));
		
		return attr;
	}
	
	public void deleteAttributes() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row of the table.
		db.delete(TABLE_ATTRIBUTES, null, null);
		db.close();
	}
	
	/**
	 * The id is already a String, so String.valueOf returns it unchanged. For example, "17"
	 * deletes every attribute row of product 17.
	 */
	public void deleteAttributesByProductId(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_ATTRIBUTES, KEY_ATTR_PRODUCT_ID + " = ?",
				new String[] { String.valueOf(id) });
		db.close();
	}
	
	/**
	 * Each map key is an attribute-group id, and each CombSpinner supplies the chosen
	 * id_attribute; they are bound as pairs in map order. For {1→5, 3→12} the arguments are
	 * ["5","1","12","3"], and the SQL holds two subqueries joined by AND. Suppose combinations
	 * holds (40,5,1), (40,12,3), (41,5,1) and (41,13,3). The first subquery yields 40 and 41 and
	 * the second yields only 40, so the price of combination 40 is looked up.
	 */
	public double getAttributePrice(LinkedHashMap<Integer, CombSpinner> spinners) {
		String [] selectionArgs;
		String sql;
		int product_attribute = 0;
		double final_attribute_price = 0;
		// There are two placeholders per map entry, filled at j and j+1. The array length must
		// therefore match the number of subqueries appended below.
		selectionArgs = new String[spinners.size() * 2];
		
		// Intersect the product attributes matching every selected (attribute, group) pair
		sql = "SELECT DISTINCT(product_attribute) FROM combinations WHERE product_attribute IN ";
		
		int j = 0;
        for (Map.Entry<Integer, CombSpinner> entry : spinners.entrySet())
        {
        	Integer i = entry.getKey();
        	
        	CombSpinner cs = entry.getValue();
        	// The key list is rebuilt on every pass only to test whether this is the first entry.
        	// The first entry opens the IN list without AND, and each later entry adds an AND-ed
        	// IN clause. An empty map appends nothing and leaves the statement ending at IN, which
        	// SQLite rejects.
        	if( new ArrayList<Integer>(spinners.keySet()).indexOf(i) == 0) {
        		 selectionArgs[j] = String.valueOf(cs.getId_attribute());
                 // The group id comes from the map key, not from the CombSpinner. It goes second
                 // to match the placeholder order id_attribute = ? AND id_attribute_group = ?.
                 selectionArgs[j+1] = String.valueOf(i);
               
                 sql += " (SELECT product_attribute FROM combinations WHERE id_attribute = ? AND id_attribute_group = ?) ";
        	}else {
        		 selectionArgs[j] = String.valueOf(cs.getId_attribute());
                 selectionArgs[j+1] = String.valueOf(i);
                 
                 sql += " AND product_attribute IN (SELECT product_attribute FROM combinations WHERE id_attribute = ? AND id_attribute_group = ?) ";
            	
        	}
        	
        	 j = j + 2;
        }
        Log.d("MyLog2", " bolan sql = " + sql);
		SQLiteDatabase db = this.getWritableDatabase();

		// The arguments bind positionally, so each pair in selectionArgs lines up with the
		// subquery appended in the same loop pass.
		Cursor c = db.rawQuery(sql, selectionArgs);
		 
			// Only the first distinct value is read, so when several combinations match, which one
			// is priced depends on row order. When none matches, the price stays 0.
			if (c.moveToFirst())
		        product_attribute = c.getInt(c.getColumnIndex(KEY_PRODUCT_ATTRIBUTE));
		   
		
		c.close();
		
		// The price comes from the attributes row whose id_product_attribute equals the
		// combination found above.
		Cursor cur2 = db.rawQuery("SELECT " + KEY_ATTRIBUTE_PRICE + " FROM " + TABLE_ATTRIBUTES + " WHERE " + KEY_ID_PRODUCT_ATTRIBUTE + " = ?", 
				new String[]{ String.valueOf(product_attribute)});
		 
		 // When product_attribute stayed 0, or no attributes row has that id, no row comes back
		 // and 0 is returned. A price of 0 can therefore also mean that nothing matched.
		 if (cur2.moveToFirst())
			 final_attribute_price = cur2.getDouble(cur2.getColumnIndex(KEY_ATTRIBUTE_PRICE)); 
		 cur2.close();


		return final_attribute_price;
	}
	
	/**
	 * Builds the same intersection query as getAttributePrice but returns the matching
	 * product_attribute instead of its price. Keep the two SQL builders and argument orders
	 * identical, or the spinners resolve to different combinations. The same non-empty map
	 * assumption applies; when no combination matches, it returns 0.
	 */
	public int getSelectedAttribute(LinkedHashMap<Integer, CombSpinner> spinners) {
		String [] selectionArgs;
		String sql;
		int product_attribute = 0;
		selectionArgs = new String[spinners.size() * 2];
		sql = "SELECT DISTINCT(product_attribute) FROM combinations WHERE product_attribute IN ";
		
		int j = 0;
        for (Map.Entry<Integer, CombSpinner> entry : spinners.entrySet())
        {
        	Integer i = entry.getKey();
        	
        	CombSpinner cs = entry.getValue();
        	if( new ArrayList<Integer>(spinners.keySet()).indexOf(i) == 0) {
        		 selectionArgs[j] = String.valueOf(cs.getId_attribute());
                 selectionArgs[j+1] = String.valueOf(i);
               
                 sql += " (SELECT product_attribute FROM combinations WHERE id_attribute = ? AND id_attribute_group = ?) ";
        	}else {
        		 selectionArgs[j] = String.valueOf(cs.getId_attribute());
                 selectionArgs[j+1] = String.valueOf(i);
                 
                 sql += " AND product_attribute IN (SELECT product_attribute FROM combinations WHERE id_attribute = ? AND id_attribute_group = ?) ";
            	
        	}
        	
        	 j = j + 2;
        }
        Log.d("MyLog2", " bolan sql = " + sql);
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor c = db.rawQuery(sql, selectionArgs);
		 
			if (c.moveToFirst())
		        product_attribute = c.getInt(c.getColumnIndex(KEY_PRODUCT_ATTRIBUTE));
		   
		
		c.close();
		
		
		return product_attribute;
	}
	
	public void deleteCombinations() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_COMBINATIONS, null, null);
		db.close();
	}
	
	
	
	/**
	 * Removes every attribute and language row of one combination, that is, all rows sharing that
	 * product_attribute.
	 */
	public void deleteCombinationsByAttr(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_COMBINATIONS, KEY_PRODUCT_ATTRIBUTE + " = ?",
				new String[] { String.valueOf(id) });
		db.close();
	}
	
	/**
	 * Stores one attribute of one combination. id_product_attribute goes into product_attribute,
	 * the column that the pricing queries intersect on.
	 */
	public void insertCombination(AttrCombination comb) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_PRODUCT_ATTRIBUTE, comb.getId_product_attribute());
		values.put(KEY_ID_ATTRIBUTE, comb.getId_attribute());
		values.put(KEY_PUBLIC_NAME, comb.getPublic_name());
		values.put(KEY_NAME, comb.getName());
		values.put(KEY_ID_LANG, comb.getId_lang());
		values.put(KEY_ID_ATTRIBUTE_GROUP, comb.getId_attribute_group());
		
		db.insert(TABLE_COMBINATIONS, null, values);
		db.close();
	}
	
	/**
	 * No id_lang filter is applied, so the rows of one combination come back in every language
	 * stored.
	 */
	public List<AttrCombination> getAttrCombinationsByAttrId(int id) {
		String idst = String.valueOf(id);
		String[] selectionArgs = { idst };
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    List<AttrCombination> combination_list = new ArrayList<AttrCombination>();
	    
	    Cursor cust_cursor =db.query(TABLE_COMBINATIONS, 
	        		this.allCombinationsColumns, KEY_PRODUCT_ATTRIBUTE + " = ? ", 
	        		selectionArgs, null, null, null);
	    cust_cursor.moveToFirst();
	    
	    Log.d("MyLog", "cusron sany = " + cust_cursor.getCount());
	    while (!cust_cursor.isAfterLast()) {
	    	AttrCombination comb = new AttrCombination();
	    	comb = cursorToCombination(cust_cursor);
	    	combination_list.add(comb);
	         cust_cursor.moveToNext();
	     }       
	    cust_cursor.close();
	    db.close();
	    
	    
	    return combination_list;
	}
	
	/**
	 * Counts the distinct attribute groups used by any combination of product id. The subquery
	 * reaches those combinations only through the attributes table. A product whose combinations
	 * are stored but whose attributes rows are absent therefore counts 0.
	 */
	public int getSpinnerSany(int id) {
		String idst = String.valueOf(id);
	    SQLiteDatabase db = getWritableDatabase();
	    String sql = "SELECT DISTINCT(id_attribute_group) FROM combinations WHERE product_attribute IN "
	    		+ "(SELECT id_product_attribute FROM attributes WHERE id_product = ?)";
	    
	    Cursor cust_cursor =db.rawQuery(sql, new String[] { String.valueOf(id) });
	    int sany = cust_cursor.getCount();
	    cust_cursor.close();
	    return sany;
	}
	
	
	/**
	 * Returns an open cursor of public_name and id_attribute_group for one combination, in all
	 * stored languages. The caller must close it.
	 */
	public Cursor getPublics(int product_attr) {
		
	    SQLiteDatabase db = getWritableDatabase();
	    String sql = "SELECT public_name,id_attribute_group FROM combinations WHERE product_attribute = ?";
	    
	    Cursor cust_cursor =db.rawQuery(sql, new String[] { String.valueOf(product_attr) });
	    
		return cust_cursor;
	}

/**
 * Returns an open cursor with one row per id_attribute, because of GROUP BY, for the given
 * product, named in the language id_lang (the app's language index). The caller owns and closes
 * it.
 */
public Cursor getSpinnerData(int id_product, int attr_group, int id_lang) {
	
    SQLiteDatabase db = getWritableDatabase();
    String sql = "\n" + 
    		"SELECT id_attribute, name , id_attribute_group, product_attribute  FROM combinations WHERE  product_attribute IN \n" + 
    		"(SELECT id_product_attribute FROM attributes WHERE id_product = ? AND id_attribute_group = ? )\n" + 
    		"AND id_lang = ? GROUP BY id_attribute";
    
    // The arguments bind in placeholder order: id_product, then attr_group, then id_lang.
    Cursor cust_cursor =db.rawQuery(sql, new String[] { String.valueOf(id_product), String.valueOf(attr_group), String.valueOf(id_lang) });
    
	return cust_cursor;
}
	
	/**
	 * Every row of the combination is loaded into a list, but only the last row read is returned,
	 * or an empty AttrCombination when there are none. No default flag is checked here.
	 */
	public AttrCombination getDefaultAttrCombinationsByAttrId(int id) {
		String idst = String.valueOf(id);
		String[] selectionArgs = { idst };
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    List<AttrCombination> combination_list = new ArrayList<AttrCombination>();
	    AttrCombination comb = new AttrCombination();
	    Cursor cust_cursor =db.query(TABLE_COMBINATIONS, 
	        		this.allCombinationsColumns, KEY_PRODUCT_ATTRIBUTE + " = ? ", 
	        		selectionArgs, null, null, null);
	    cust_cursor.moveToFirst();
	    
	    Log.d("MyLog", "cusron sany = " + cust_cursor.getCount());
	    while (!cust_cursor.isAfterLast()) {
	    	comb = cursorToCombination(cust_cursor);
	    	combination_list.add(comb);
	         cust_cursor.moveToNext();
	     }       
	    cust_cursor.close();
	    db.close();
	    
	    
	    return comb;
	}
	/**
	 * Fills all six fields from the current row, so the projection needs every column of
	 * allCombinationsColumns.
	 */
	private AttrCombination cursorToCombination(Cursor c) {
		AttrCombination comb = new AttrCombination();
		comb.setId_product_attribute(c.getInt(c.getColumnIndex(KEY_PRODUCT_ATTRIBUTE)));
		comb.setId_attribute(c.getInt(c.getColumnIndex(KEY_ID_ATTRIBUTE)));
		comb.setPublic_name(c.getString(c.getColumnIndex(KEY_PUBLIC_NAME)));
		comb.setName(c.getString(c.getColumnIndex(KEY_NAME)));
		comb.setId_lang(c.getInt(c.getColumnIndex(KEY_ID_LANG)));
		comb.setId_attribute_group(c.getInt(c.getColumnIndex(KEY_ID_ATTRIBUTE_GROUP)));
		
		return comb;
	}
	
	//order states
	public void insertOrderState(OrderState st) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_ID_ORDER_STATE, st.getIdOrderState());
		values.put(KEY_ORDER_STATE_NAME, st.getName());
		values.put(KEY_ORDER_STATE_COLOR, st.getColor());
		values.put(KEY_ORDER_STATE_ID_LANG, st.getIdLang());
		
		db.insert(TABLE_ORDER_STATES, null, values);
		db.close();
	}
	
	/**
	 * Returns every state in every language, in storage order.
	 */
	public List<OrderState> getAllOrderStates() {
	    SQLiteDatabase db = getWritableDatabase();
	    
	    List<OrderState> states = new ArrayList<OrderState>();
	    
	    Cursor state_cursor =db.query(TABLE_ORDER_STATES, 
	        		this.allOrderStatesColumns, null, null, null, null, null);
	    state_cursor.moveToFirst();
	    
	    while (!state_cursor.isAfterLast()) {
	    	OrderState st = new OrderState();
	    	st = cursorToOrderState(state_cursor);
			 states.add(st);
	         state_cursor.moveToNext();
	     }       
	    state_cursor.close();
	    
	    return states;
	}

	/**
	 * Every column is read as a String, including the INTEGER id and language columns. SQLite
	 * converts them to text, so a stored 5 comes back as "5".
	 */
	private OrderState cursorToOrderState(Cursor c) {
		OrderState st = new OrderState();
		st.setIdOrderState(c.getString(c.getColumnIndex(KEY_ID_ORDER_STATE)));
		st.setName(c.getString(c.getColumnIndex(KEY_ORDER_STATE_NAME)));
		st.setColor(c.getString(c.getColumnIndex(KEY_ORDER_STATE_COLOR)));
		st.setIdLang(c.getString(c.getColumnIndex(KEY_ORDER_STATE_ID_LANG)));
		
		return st;
	}
	
	/**
	 * The first query only prints each stored id and language pair to standard output; the second
	 * query does the lookup. With no match, the OrderState created above is returned. With
	 * duplicates, the last row read wins.
	 */
	public OrderState getOrderStateById(int id, int lang) {
		String idst = String.valueOf(id);
		String idlang = String.valueOf(lang);
		String[] selectionArgs = { idst, idlang };
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    OrderState st = new OrderState();
	    
	    
	    Cursor cur =db.query(TABLE_ORDER_STATES, allOrderStatesColumns, null, 
	    		null, null, null, null);
	    cur.moveToFirst();

	    System.out.println("orders sany " + cur.getCount());
	  
	    
	    for (int i=0; i<cur.getCount(); i++){
	    	cur.moveToPosition(i);
	    	System.out.println("id = " + cur.getString(cur.getColumnIndex(KEY_ID_ORDER_STATE)) +
	    			" id _ lang = " + cur.getString(cur.getColumnIndex(KEY_ORDER_STATE_ID_LANG))
	    			);
	    }
	    cur.close();
	    
	    
	    
	    // Both values are bound as text. The columns have INTEGER affinity, so SQLite compares
	    // them as numbers, and "5" matches a stored 5.
	    Cursor cust_cursor =db.query(TABLE_ORDER_STATES, 
	        		this.allOrderStatesColumns, KEY_ID_ORDER_STATE + "=? AND "+ KEY_ORDER_STATE_ID_LANG + " = ?", 
	        		selectionArgs, null, null, null);
	    cust_cursor.moveToFirst();
	    
	    Log.d("MyLog", "cusron orderlar sany = " + cust_cursor.getCount());
	    while (!cust_cursor.isAfterLast()) {
	    	st = cursorToOrderState(cust_cursor);	    	
	         cust_cursor.moveToNext();
	     }       
	    cust_cursor.close();
	    db.close();

	    
	    return st;
	}
	
	public void deleteOrderStates() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_ORDER_STATES, null, null);
		db.close();
	}
	
	//orders
	public List<Order> getAllOrders() {
	    SQLiteDatabase db = getWritableDatabase();
	    
	    List<Order> orders = new ArrayList<Order>();
	    
	    Cursor order_cursor =db.query(TABLE_ORDERS, 
	        		this.allOrdersColumns, null, null, null, null, null);
	    order_cursor.moveToFirst();
	    
	    while (!order_cursor.isAfterLast()) {
	    	Order order = new Order();
	    	order = cursorToOrder(order_cursor);
			 orders.add(order);
	         order_cursor.moveToNext();
	     }       
	    order_cursor.close();
	    
	    return orders;
	}

	private Order cursorToOrder(Cursor c) {
		Order order = new Order();
		order.setOid(c.getInt(c.getColumnIndex(KEY_OID)));
		order.setOreference(c.getString(c.getColumnIndex(KEY_ORDER_REFERENCE)));
		order.setOcustomer_id(c.getInt(c.getColumnIndex(KEY_ORDER_CUSTOMER_ID)));
		order.setOaddress_id(c.getInt(c.getColumnIndex(KEY_ORDER_ADDRESS_ID)));
		order.setOstatus_id(c.getInt(c.getColumnIndex(KEY_ORDER_STATUS_ID)));
		order.setOcost(c.getDouble(c.getColumnIndex(KEY_ORDER_COST)));
		// getLong keeps timestamps that exceed the int range.
		order.setOdtime(c.getLong(c.getColumnIndex(KEY_ORDER_TIMESTAMP)));
		order.setOstring(c.getString(c.getColumnIndex(KEY_ORDER_STRING)));
		
		return order;
	}
	
	/**
	 * Writes every column, including oid. An order already present is not replaced, so inserting
	 * it again yields two rows, and getOrdersByOid then returns the last one read.
	 */
	public void insertOrder(Order order) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_OID, order.getOid());
		values.put(KEY_ORDER_REFERENCE, order.getOreference());
		values.put(KEY_ORDER_CUSTOMER_ID, order.getOcustomer_id());
		values.put(KEY_ORDER_ADDRESS_ID, order.getOaddress_id());
		values.put(KEY_ORDER_STATUS_ID, order.getOstatus_id());
			values.put(KEY_ORDER_COST, order.getOcost());
				values.put(KEY_ORDER_TIMESTAMP, order.getOdtime());
		values.put(KEY_ORDER_STRING, order.getOstring());
		
		db.insert(TABLE_ORDERS, null, values);
		db.close();
	}
	
	public List<Order> getOrdersByCustomerId(int id_customer) {
		String idst = String.valueOf(id_customer);
		String[] selectionArgs = { idst };
		List<Order> orders = new ArrayList<Order>();
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    
	    
	    Cursor order_cursor =db.query(TABLE_ORDERS, 
	        		this.allOrdersColumns, KEY_ORDER_CUSTOMER_ID +  "=?", 
	        		selectionArgs, null, null, KEY_ORDER_TIMESTAMP + " DESC");
	    order_cursor.moveToFirst();
	    
	    Log.d("MyLog", "cusron sany = " + order_cursor.getCount());
	    while (!order_cursor.isAfterLast()) {
	    	Order order = new Order();
	    	order = cursorToOrder(order_cursor);
			orders.add(order);
	         order_cursor.moveToNext();
	     }       
	    order_cursor.close();
	    db.close(); 
	    
	    return orders;
	}
	
	/**
	 * Returns the order with this oid, the last one read if it is duplicated, or a fresh Order
	 * when none exists.
	 */
	public Order getOrdersByOid(int id_order) {
		String idst = String.valueOf(id_order);
		String[] selectionArgs = { idst };
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    Order order = new Order();
	    
	    Cursor order_cursor =db.query(TABLE_ORDERS, 
	        		this.allOrdersColumns, KEY_OID + "=?", 
	        		selectionArgs, null, null, null);
	    order_cursor.moveToFirst();
	    
	    Log.d("MyLog", "cusron sany = " + order_cursor.getCount());
	    while (!order_cursor.isAfterLast()) {
	    	order = cursorToOrder(order_cursor);
			
	         order_cursor.moveToNext();
	     }       
	    order_cursor.close();
	    db.close(); 
	    
	    
	    return order;
	}

	/**
	 * Changes only ostatus_id on the rows whose oid matches; all other stored fields keep their
	 * inserted values.
	 */
	public void updateOrder(Order order) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ORDER_STATUS_ID, order.getOstatus_id());
		
		db. update(TABLE_ORDERS, values, KEY_OID + " = ?", new String[] {String.valueOf(order.getOid())});
		db.close();
	}
	
	//addresses
	public List<Address> getAllAddresses() {
	    SQLiteDatabase db = getWritableDatabase();
	    
	    List<Address> addresses = new ArrayList<Address>();
	    
	    Cursor address_cursor =db.query(TABLE_ADRESSES, 
	        		this.allAddressesColumns, null, null, null, null, null);
	    address_cursor.moveToFirst();
	    
	    while (!address_cursor.isAfterLast()) {
	    	Address address = new Address();
			address = cursorToAddress(address_cursor);
			 addresses.add(address);
	         address_cursor.moveToNext();
	     }       
	    address_cursor.close();
	    
	    return addresses;
	}
	public void insertAddress(Address address) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_ADDRESSID, address.getAdressid());
		values.put(KEY_ADDRESS_ID_CUSTOMER, address.getAddress_id_customer());
		values.put(KEY_ADDRESS, address.getAddress());
		values.put(KEY_ADDRESS_ACTIVE, address.getActive());
		values.put(KEY_ADDRESS_MOB_PHONE, address.getMob_phone());
		
		db.insert(TABLE_ADRESSES, null, values);
		db.close();
	}
	
	/**
	 * Filters on both the customer and the active flag. For example, (12, 1) returns customer 12's
	 * addresses stored with active = 1, and (12, 0) returns the others.
	 */
	public List<Address> getAddressesByCustomerId(int id_customer, int active) {
		String idst = String.valueOf(id_customer);
		String act = String.valueOf(active);
		String[] selectionArgs = { idst, act };
		List<Address> addresses = new ArrayList<Address>();
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    
	    Cursor address_cursor =db.query(TABLE_ADRESSES, 
	        		this.allAddressesColumns, KEY_ADDRESS_ID_CUSTOMER + "=? AND " + KEY_ADDRESS_ACTIVE + " = ?" , 
	        		selectionArgs, null, null, null);
	    address_cursor.moveToFirst();
	    
	    Log.d("MyLog", "cusron sany = " + address_cursor.getCount());
	    while (!address_cursor.isAfterLast()) {
	    	Address address = new Address();
	    	address = cursorToAddress(address_cursor);
			addresses.add(address);
	         address_cursor.moveToNext();
	     }       
	    address_cursor.close();
	    db.close();
	    
	    return addresses;
	}
	
	/**
	 * Returns a list because addressid is not unique in the table, so every row carrying that id
	 * comes back.
	 */
	public List<Address> getAddressesByAddressId(int id_address) {
		String idst = String.valueOf(id_address);
		String[] selectionArgs = { idst };
		List<Address> addresses = new ArrayList<Address>();
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    
	    Cursor address_cursor =db.query(TABLE_ADRESSES, 
	        		this.allAddressesColumns, KEY_ADDRESSID + "=?", 
	        		selectionArgs, null, null, null);
	    address_cursor.moveToFirst();
	    
	    Log.d("MyLog", "cusron sany = " + address_cursor.getCount());
	    while (!address_cursor.isAfterLast()) {
	    	Address address = new Address();
	    	address = cursorToAddress(address_cursor);
			addresses.add(address);
	         address_cursor.moveToNext();
	     }       
	    address_cursor.close();
	    db.close();
	    
	    return addresses;
	}
	
	private Address cursorToAddress(Cursor c) {
		Address address = new Address();
		address.setAdressid(c.getInt(c.getColumnIndex(KEY_ADDRESSID)));
		address.setAddress_id_customer(c.getInt(c.getColumnIndex(KEY_ADDRESS_ID_CUSTOMER)));
		address.setAddress(c.getString(c.getColumnIndex(KEY_ADDRESS)));
		address.setActive(c.getInt(c.getColumnIndex(KEY_ADDRESS_ACTIVE)));
		address.setMob_phone(c.getString(c.getColumnIndex(KEY_ADDRESS_MOB_PHONE)));
		
		return address;
	}
	
	/**
	 * Rewrites the address text, active flag and phone of the row that matches both addressid and
	 * id_customer. A row with the same addressid but another customer is left untouched, and the
	 * ids themselves never change.
	 */
	public void updateAddress(Address address) {
	    SQLiteDatabase db = getWritableDatabase();
	    
	    ContentValues values = new ContentValues();
	    values.put(KEY_ADDRESS, address.getAddress());
	    values.put(KEY_ADDRESS_ACTIVE, address.getActive());
	    values.put(KEY_ADDRESS_MOB_PHONE, address.getMob_phone());
	    
	    db. update(TABLE_ADRESSES, values, KEY_ADDRESSID + " = ? AND " + KEY_ADDRESS_ID_CUSTOMER + " = ?" , 
					new String[] { String.valueOf(address.getAdressid()),String.valueOf(address.getAddress_id_customer()) });
	   
	    db.close();
	}
	
	/**
	 * The where clause matches id_customer, not addressid, so this removes every address of that
	 * customer.
	 */
	public void deleteAddressesById( String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.delete(TABLE_ADRESSES, KEY_ADDRESS_ID_CUSTOMER + " = ?",
				new String[] { id });
		db.close();
	}
	
	//cust
	public List<Cust> getAllCusts() {
	    SQLiteDatabase db = getWritableDatabase();
	    
	    List<Cust> customers = new ArrayList<Cust>();
	    
	    Cursor cust_cursor =db.query(TABLE_CUST, 
	        		this.allCustColumns, null, null, null, null, null);
	    cust_cursor.moveToFirst();
	    
	    while (!cust_cursor.isAfterLast()) {
	    	Cust cust = new Cust();
			cust = cursorToCust(cust_cursor);
			 customers.add(cust);
	         cust_cursor.moveToNext();
	     }       
	    cust_cursor.close();
	    
	    return customers;
	}
	
	 
	/**
	 * Appends one row; a cust already stored with this id_customer stays, and lookups then see
	 * whichever row is read last.
	 */
	public void insertCust(Cust cust) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_ID_CUSTOMER, cust.getId_customer());
		values.put(KEY_FIRSTNAME, cust.getFirstname());
		values.put(KEY_EMAIL, cust.getEmail());
		values.put(KEY_HASADDRESS, cust.getHasaddress());
		values.put(KEY_LOGGED_IN, cust.getLoggedin());
		values.put(KEY_HAS_PROFILE, cust.getHasprofile());
		
		db.insert(TABLE_CUST, null, values);
		db.close();
	}
	
	/**
	 * Returns the last matching row read, or a fresh Cust when no row has this id.
	 */
	public Cust getCustById(int id) {
		String idst = String.valueOf(id);
		String[] selectionArgs = { idst };
		Cust cust = new Cust();
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    
	    Cursor cust_cursor =db.query(TABLE_CUST, 
	        		this.allCustColumns, KEY_ID_CUSTOMER +  "=?", 
	        		selectionArgs, null, null, null);
	    cust_cursor.moveToFirst();
	    
	    while (!cust_cursor.isAfterLast()) {
	    	cust = cursorToCust(cust_cursor);
			 
	         cust_cursor.moveToNext();
	     }       
	    cust_cursor.close();
	    db.close();
	    
	    
	    return cust;
	}

	/**
	 * Returns every row with loggedin = 1. updateCust sets the flag for one customer without
	 * clearing it on others, so the list can hold more than one entry.
	 */
	public List<Cust> getLoggedInCust() {
		String id = String.valueOf(1);
		Cust cust = new Cust();
		String[] selectionArgs = { id };
		List<Cust> customers = new ArrayList<Cust>();
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    
	    Cursor cust_cursor =db.query(TABLE_CUST, 
	        		this.allCustColumns, KEY_LOGGED_IN +  "=?", 
	        		selectionArgs, null, null, null);
	    cust_cursor.moveToFirst();
	    
	    while (!cust_cursor.isAfterLast()) {
	    	cust = cursorToCust(cust_cursor);
	    	customers.add(cust);
	         cust_cursor.moveToNext();
	     }       
	    cust_cursor.close();
	    db.close();
	    
	    
	    return customers;
	}
	
	/**
	 * Fills six fields from the current row, reading the flag columns as ints.
	 */
	private Cust cursorToCust(Cursor c) {
		Cust cust = new Cust();
		cust.setId_customer(c.getInt(c.getColumnIndex(KEY_ID_CUSTOMER)));
		cust.setFirstname(c.getString(c.getColumnIndex(KEY_FIRSTNAME)));
		cust.setEmail(c.getString(c.getColumnIndex(KEY_EMAIL)));
		cust.setHasaddress(c.getInt(c.getColumnIndex(KEY_HASADDRESS)));
		cust.setLoggedin(c.getInt(c.getColumnIndex(KEY_LOGGED_IN)));
		cust.setHasprofile(c.getInt(c.getColumnIndex(KEY_HAS_PROFILE)));
		
		return cust;
	}
	
	/**
	 * Reads the customers table, which has its own columns and mapper and is never joined with
	 * cust.
	 */
	public List<Customer> getAllCustomers() {
	    SQLiteDatabase db = getWritableDatabase();
	    
	    List<Customer> customers = new ArrayList<Customer>();
	    
	    Cursor customer_cursor =db.query(TABLE_CUSTOMERS, 
	        		this.allCustomerColumns, null, null, null, null, null);
	    customer_cursor.moveToFirst();
	    
	    while (!customer_cursor.isAfterLast()) {
	    	Customer customer = new Customer();
			customer = cursorToCustomer(customer_cursor);
			customers.add(customer);
	         customer_cursor.moveToNext();
	     }       
	    customer_cursor.close();
	    
	    return customers;
	}
	/**
	 * Reads cpass and the other customers columns by name, so every entry of allCustomerColumns
	 * must stay in the projection.
	 */
	private Customer cursorToCustomer(Cursor c) {
		Customer customer = new Customer();
		customer.setCid(c.getInt(c.getColumnIndex(KEY_CID)));
		customer.setCname(c.getString(c.getColumnIndex(KEY_CNAME)));
		customer.setCmail(c.getString(c.getColumnIndex(KEY_CMAIL)));
		customer.setCphone(c.getString(c.getColumnIndex(KEY_CPHONE)));
		customer.setCaddressid(c.getInt(c.getColumnIndex(KEY_CADRESSID)));
		customer.setCpass(c.getString(c.getColumnIndex(KEY_CPASS)));
		
		return customer;
	}
	
	public void deleteCustomers() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CUSTOMERS, null, null);
		db.close();
	}
	
	public void deleteTokens() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_TOKEN, null, null);
		db.close();
	}
	
	/**
	 * Writes lid 1 and the new language value into the row whose lid equals lang.getLid(). With
	 * the seeded row, a Lang whose lid is 1 replaces the stored language; any other lid changes no
	 * row, because nothing is inserted here.
	 */
	public void updateLang(Lang lang) {
	    SQLiteDatabase db = getWritableDatabase();
	    
	    ContentValues values = new ContentValues();
	    values.put(KEY_LID, 1);
	    values.put(KEY_LANG, lang.getLang());
	   
	  
	    db. update(TABLE_LANG, values, KEY_LID + " = ?", new String[] { String.valueOf(lang.getLid()) });
	    db.close();
	}
	
	/**
	 * Clears loggedin on this customer's rows. id_customer is rewritten with its own value, so
	 * only the flag changes.
	 */
	public void logoutCust(Cust cust) {
	    SQLiteDatabase db = getWritableDatabase();
	    
	    ContentValues values = new ContentValues();
	    values.put(KEY_LOGGED_IN, 0);
	    values.put(KEY_ID_CUSTOMER, cust.getId_customer());
	   
	  
	    db.update(TABLE_CUST, values, KEY_ID_CUSTOMER + " = ?", new String[] { String.valueOf(cust.getId_customer()) });
	    db.close();
	}

	
	/**
	 * Marks the customer logged in and stores its hasprofile value; firstname, email and
	 * hasaddress keep their inserted values. If no row has this id, nothing changes, because no
	 * insert follows.
	 */
	public void updateCust(Cust cust) {
	    SQLiteDatabase db = getWritableDatabase();
	    
	    ContentValues values = new ContentValues();
	    values.put(KEY_LOGGED_IN, 1);
	    values.put(KEY_ID_CUSTOMER, cust.getId_customer());
	    values.put(KEY_HAS_PROFILE, cust.getHasprofile());
	   Log.d("MyLog", "in db update has prodile " + cust.getHasprofile());
	  
	    db.update(TABLE_CUST, values, KEY_ID_CUSTOMER + " = ?", new String[] { String.valueOf(cust.getId_customer()) });
	    db.close();
	}
	
	/**
	 * Returns the row with lid equal to id, or a fresh Lang when none exists. With the seed row,
	 * getLangById(1) returns language 1 until updateLang changes it.
	 */
	public Lang getLangById(int id) {
		String idst = String.valueOf(id);
		String[] selectionArgs = { idst };
		Lang lang = new Lang();
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    
	    Cursor lang_cursor =db.query(TABLE_LANG, 
	        		this.allTbLangColumns, KEY_LID +  "=?", 
	        		selectionArgs, null, null, null);
	    lang_cursor.moveToFirst();
	    
	    while (!lang_cursor.isAfterLast()) {
	    	lang = cursorToLang(lang_cursor);
			 
	    	lang_cursor.moveToNext();
	     }       
	    lang_cursor.close();
	    db.close();
	    
	    
	    return lang;
	}
	
	private Lang cursorToLang(Cursor c) {
		Lang lang = new Lang();
		lang.setLid(c.getInt(c.getColumnIndex(KEY_LID)));
		lang.setLang(c.getInt(c.getColumnIndex(KEY_LANG)));
		
		return lang;
	}
	
	/**
	 * Appends one row to customers; an existing row with the same cid stays.
	 */
	public void insertCustomer(Customer customer) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_CID, customer.getCid());
		values.put(KEY_CNAME, customer.getCname());
		values.put(KEY_CPHONE, customer.getCphone());
			values.put(KEY_CADRESSID, customer.getCaddressid());
		values.put(KEY_CMAIL, customer.getCmail());
		values.put(KEY_CPASS, customer.getCpass());
		
		db.insert(TABLE_CUSTOMERS, null, values);
		db.close();
	}
	
	/**
	 * Adds a row rather than updating the seeded row. When the new token uses tid 1 as well,
	 * getTokenById(1) returns whichever matching row is read last.
	 */
	public void insertToken(Token token) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_TID, token.getTid());
		values.put(KEY_TOKEN, token.getToken());
		// The token itself is not printed
		System.out.println("gelen TOKEN = " + (token.getToken() == null ? "null" : "***"));
		
		db.insert(TABLE_TOKEN, null, values);
		db.close();
	}
	
	/**
	 * Returns the last matching row read, or a fresh Token when no row has this tid.
	 */
	public Token getTokenById(int id) {
		String idst = String.valueOf(id);
		String[] selectionArgs = { idst };
		Token token = new Token();
	    SQLiteDatabase db = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    
	    Cursor token_cursor =db.query(TABLE_TOKEN, 
	        		this.allTokenColumns, KEY_TID +  "=?", 
	        		selectionArgs, null, null, null);
	    token_cursor.moveToFirst();
	    
	    while (!token_cursor.isAfterLast()) {
	    	token = cursorToToken(token_cursor);
			 
	    	token_cursor.moveToNext();
	     }       
	    token_cursor.close();
	    db.close();
	    
	    
	    return token;
	}
	
	/**
	 * Reads tid as an int and the token text as a String from the current row.
	 */
	private Token cursorToToken(Cursor c) {
		Token token = new Token();
		token.setTid(c.getInt(c.getColumnIndex(KEY_TID)));
		token.setToken(c.getString(c.getColumnIndex(KEY_TOKEN)));
		
		return token;
	}
}
