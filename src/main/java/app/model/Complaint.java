package app.model;

import java.io.Serializable;

/**
 * One complaint of the list, handed to UpdateActivity as the "data" extra.
 */
public class Complaint implements Serializable {
    public String complaint_id, category, complaint_date, remarks, district_name, mandal_name, rural_urban,
            latitude, longitude, landmark, status;
}
