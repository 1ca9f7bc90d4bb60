/*
 * Holds fixed category data: twelve top-level category names, the sub-category names under each,
 * arrays of id strings, an icon per category, and a separate list of dashboard items. Everything
 * is built in the constructor, so each instance carries its own copy of the instance fields, while
 * icon is one static array shared by all. Headers and child lists are linked only through
 * listDataChild, keyed by the header text. The arrays and lists line up only by position.
 */
package com.ralrenex.help;

import com.ralrenex.model.Dashboarditem;
import com.ralrenex.ralrenex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListData {
    /**
     * Holds nine category id strings while there are twelve headers, so this array cannot be read
     * one for one against listDataHeader.
     */
    public String[] catid={"2","3","4","5","6","7","8","9","10"};
    /**
     * Each sub-id array has the same length as the child list built for its category below, for
     * example 4 for furniture and 29 for women's fashion, so index i here sits beside item i
     * there. Reordering one needs the same change in the other to keep them side by side.
     */
    public String[] furnituresubid={"3","4","5","6",};
    public String[] Womensubid={"7","8","9","10","11","12","13","14","15","16","76","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31","32","33","76",};
    /**
     * The ids are not in ascending order (49 comes before 48 and 46), so the link to manitem is
     * purely by position.
     */
    public String[]  Mansubid={"34","35","36","37","38","39","40","41","42","43","44","45","49","48","46","47","75","85","86"};
    public String[] hotelsubid={"50"};
    /**
     * Holds 1 and 2 at positions 0 and 1, beside Mobile and Tablet at the head of electricitem,
     * ahead of the higher ids.
     */
    public String[] electricsubid={"1","2","51","52","78","53","54","55","56","57","58","59","60","61"};
    public String[] educationsubid={"62","63","77"};
    public String[] estatesubid={"64","65","66","67","68"};
    public String[] servicesubid={"69","70","81","82","91"};
    public String[] petsubid={"71","72","73","74"};
    public String[]vehiclesubid={"79","80"};
    public String[] homelifestylesubid={"83"};
    public String[] otherssubid={"84","87","88","89","90","92"};

    /**
     * Holds twelve drawables, one per header in the same order from furniture through others, so
     * icon[i] belongs to listDataHeader.get(i).
     */
    public static int[] icon={R.drawable.medium_furniture,R.drawable.medium_women,R.drawable.medium_men,R.drawable.medium_hotel,
            R.drawable.medium_electronic,R.drawable.medium_education,R.drawable.medium_realstate,R.drawable.medium_service,
            R.drawable.medium_pet,R.drawable.medium_vehicle,R.drawable.medium_homelife_style,
            R.drawable.medium_others};
    /**
     * Gives the display order of the categories. listDataChild is a HashMap and does not keep
     * insertion order, so callers should walk this list to show categories in order.
     */
    private List<String> listDataHeader = new ArrayList<String>();
    /**
     * This map is public and is also returned directly by getchildList, so any holder of this
     * object can change the lists inside it.
     */
    public HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();

    public ExpandableListData()
    {
        // The header strings become the map keys below, so each must be unique; renaming one also
        // changes the key its child list is stored under.
        listDataHeader.add("Furniture");
        listDataHeader.add("Women Fashion");
        listDataHeader.add("Man Fashion");
        listDataHeader.add("Hotels");
        listDataHeader.add("Electronics & Appliances");
        listDataHeader.add("Education & Learning");
        listDataHeader.add("Real Estate");
        listDataHeader.add("Services");
        listDataHeader.add("Pets & Pet Care");
        listDataHeader.add("Vehicles");
        listDataHeader.add("Home & Lifestyle");
        listDataHeader.add("Others");
        //prepare Furniture
        List<String> furnitureitem = new ArrayList<String>();
        furnitureitem.add("Sofa & Dinin");
        furnitureitem.add("Bed & Wardrobes");
        furnitureitem.add("Home Decor & Garden");
        furnitureitem.add("Other Household Items");

        //prepare women fashion
        List<String> womenitem = new ArrayList<String>();
        womenitem.add("Kurta & Kurti");
        womenitem.add("Trousers");
        womenitem.add("Casual");
        womenitem.add("Sports");
        womenitem.add("Formal");
        womenitem.add("Sarees");
        womenitem.add("Shoes");
        womenitem.add("Sleep Wear");
        womenitem.add("Sandals");
        womenitem.add("Loafers");
        womenitem.add("Shoes");
        womenitem.add("Rings");
        womenitem.add("Earrings");
        womenitem.add("Jewellery Sets");
        womenitem.add("Jeans");
        womenitem.add("Polo T-Shirts");
        womenitem.add("SKirts");
        womenitem.add("Jackets");
        womenitem.add("Tops");
        womenitem.add("MakeUp");
        womenitem.add("Hair Care");
        womenitem.add("Perfumes");
        womenitem.add("Skin Care");
        womenitem.add("Hand Bags");
        womenitem.add("Single Bags");
        womenitem.add("Travel Bags");
        womenitem.add("Wallets & Belts");
        womenitem.add("Sunglases");
        womenitem.add("Nail");

        //prepare Men Fashion
        List<String> manitem = new ArrayList<String>();
        manitem.add("Casual");
        manitem.add("Sports");
        manitem.add("Formal");
        manitem.add("Standard");
        manitem.add("T-Shirts");
        manitem.add("Shirts");
        manitem.add("Jeans");
        manitem.add("Trousers");
        manitem.add("Sleep Wear");
        manitem.add("Sandals");
        manitem.add("Loafers");
        manitem.add("Jackets");
        manitem.add("Wallets and Belts");
        manitem.add("Sunglases");
        manitem.add("Perfumes");
        manitem.add("Bags");
        manitem.add("Shoes");
        manitem.add("Caps and Hats");
        manitem.add("Watches");

        //prepare Hotels
        List<String> hotelitem = new ArrayList<String>();
        hotelitem.add("Hotel");

        //prepare Electronics & Appliances
        List<String> electricitem = new ArrayList<String>();
        electricitem.add("Mobile");
        electricitem.add("Tablet");
        electricitem.add("Laptop");
        electricitem.add("Computer");
        electricitem.add("Computer Accessories");
        electricitem.add("Home - Kitchen Appliances");
        electricitem.add("TV-DVD-Multimedia");
        electricitem.add("Cameras-Digicams");
        electricitem.add("IPods,MP3 Players");
        electricitem.add("Music Systems-Home Theatre");
        electricitem.add("Office Supplies");
        electricitem.add("Security Equipments-Products");
        electricitem.add("Tools-Machinery-Indusrial");
        electricitem.add("Video Game-Consoles");

        //prepare Education & Learning
        List<String> educationitem = new ArrayList<String>();
        educationitem.add("School");
        educationitem.add("Coaching");
        educationitem.add("Books");

        //prepare real state
        List<String> estateitem = new ArrayList<String>();
        estateitem.add("Houses");
        estateitem.add("Apartments");
        estateitem.add("PG & Roommates");
        estateitem.add("Land & Plots");
        estateitem.add("Shops & Offices");

        //prepare Services
        List<String> serviceitem = new ArrayList<String>();
        serviceitem.add("Caterers");
        serviceitem.add("Software");
        serviceitem.add("Telecommunication");
        serviceitem.add("Tour & Travels");
        serviceitem.add("Elevators Service");

        //prepare Pets & Pet Care
        List<String> petitem = new ArrayList<String>();
        petitem.add("Pet Adoption");
        petitem.add("Pet");
        petitem.add("Pet Care-Accessories");
        petitem.add("Pet Clinics");

        //prepare Vehicle
        List<String> vehicles=new ArrayList<String>();
        vehicles.add("Cars");
        vehicles.add("bikes");

        //prepare Home & Lifestyle
        List<String> homeandlifestyle=new ArrayList<String>();
        homeandlifestyle.add("Crockery");

        //prepare Others
        List<String> others=new ArrayList<String>();
        others.add("Hardware Equipment");
        others.add("Printing & Stationery");
        others.add("Machinery & Repairing");
        others.add("Handicraft");
        others.add("Curtains");
        others.add("Insurance");

        // Keys are taken from listDataHeader by index, so indexes 0 to 11 here must follow the
        // order in which the headers were added. For example, listDataHeader.get(1) is "Women
        // Fashion" and receives womenitem.
        listDataChild.put(listDataHeader.get(0), furnitureitem);
        listDataChild.put(listDataHeader.get(1), womenitem);
        listDataChild.put(listDataHeader.get(2), manitem);
        listDataChild.put(listDataHeader.get(3), hotelitem);
        listDataChild.put(listDataHeader.get(4), electricitem);
        listDataChild.put(listDataHeader.get(5), educationitem);
        listDataChild.put(listDataHeader.get(6), estateitem);
        listDataChild.put(listDataHeader.get(7), serviceitem);
        listDataChild.put(listDataHeader.get(8), petitem);
        listDataChild.put(listDataHeader.get(9), vehicles);
        listDataChild.put(listDataHeader.get(10), homeandlifestyle);
        listDataChild.put(listDataHeader.get(11), others);
    }

    /**
     * Returns the internal list itself, not a copy, so a caller's changes alter this object.
     */
    public List<String> getheaderList(){
        return listDataHeader;
    }

    public HashMap<String, List<String>> getchildList(){
        return listDataChild;
    }

    /**
     * Builds a new list on every call, so callers may change it freely. It has fifteen entries
     * that differ from the twelve headers: mobiles, catering, cars and bikes are separate entries
     * here, and the drawables are the large ones rather than the medium icons.
     */
    public List<Dashboarditem> getAllItemList(){
        List<Dashboarditem> all = new ArrayList<Dashboarditem>();
        all.add(new Dashboarditem("Mobiles & Tablets", R.drawable.large_mobile));
        all.add(new Dashboarditem("Furniture", R.drawable.large_furniture));
        all.add(new Dashboarditem("Women Fashion", R.drawable.large_women));
        all.add(new Dashboarditem("Men Fashion", R.drawable.large_men));
        all.add(new Dashboarditem("Hotels", R.drawable.large_hotel));
        all.add(new Dashboarditem("Electronic & Appliances", R.drawable.large_electronic));
        all.add(new Dashboarditem("Education & Learning", R.drawable.large_education));
        all.add(new Dashboarditem("Real Estate", R.drawable.large_realstate));
        all.add(new Dashboarditem("Catering", R.drawable.large_catering));
        all.add(new Dashboarditem("Service", R.drawable.large_service));
        all.add(new Dashboarditem("Pets & Pet Care", R.drawable.large_pet));
        all.add(new Dashboarditem("Cars", R.drawable.large_car));
        all.add(new Dashboarditem("Bikes", R.drawable.large_bike));
        all.add(new Dashboarditem("Home & Lifestyle",R.drawable.large_homelife_style));
        all.add(new Dashboarditem("Others",R.drawable.large_others));

        return all; }
}
