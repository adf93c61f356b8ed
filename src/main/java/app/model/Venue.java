package app.model;

import java.util.List;

/**
 * Point of interest. It has getters but no setters, so ValueTable.setProperty throws
 * IndexOutOfBoundsException for every name on a Venue.
 */
public class Venue extends ValueTable {
 /**
     * The categories of the point of interest.
     */
    public List<String> categories;

    /**
     * The image URL of the point of interest.
     */
    public String imageUrl;

    /**
     * The location of the point of interest.
     */
    public GeoPoint location;

    /**
     * The name of the point of interest.
     */
    public String name;

    /**
     * The phone number of the point of interest.
     */
    public String phone;
    
    /**
     * Parameters are taken in the order categories, image URL, location, name, phone. The
     * categories list is stored as passed.
     */
    public Venue(final List<String> categories, final String imageUrl, final GeoPoint location,
                 final String name, final String phone) {
        this.categories = categories;
        this.imageUrl = imageUrl;
        this.location = location;
        this.name = name;
        this.phone = phone;
    }

	public List<String> getCategories() {
		return categories;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public GeoPoint getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
	
	/**
	 * Labelled "POI", and the image field prints as imageURL.
	 */
	public String toString() {
		 return "POI{" +
				 "categories="+categories +
		            ", name='" + name + '\'' +
		            ", imageURL='" + imageUrl + '\'' +
		            ", phone='" + phone + '\'' +
		            ", location=" + location +
		            '}';
	}
}
