/*
 * Plain Jackson holder for a connection between an owner and a target user. Unknown keys are
 * ignored, and the timestamps use java.sql.Date.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionDetailsResponse
{
    public int id;
    public String _type;
    public String _type_connection;
    public UserFullResponse owner;
    public UserFullResponse target;
    public java.sql.Date created_at;
    public java.sql.Date updated_at;
    public String tag_id;
}
