package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MutedUsersContainerResponse
{
    public int id;
    public UserFullResponse user;

    /**
     * Local UI state only; it is not mapped from JSON because it is private with plain getters.
     */
    private boolean mutingInProgress = false;

    public MutedUsersContainerResponse()
    {
    }

    /**
     * Builds a wrapper for a user with id left at 0.
     */
    public MutedUsersContainerResponse(UserFullResponse user)
    {
        super();
        this.user = user;
    }

    public boolean getMutingInProgress()
    {
        return mutingInProgress;
    }

    public void setMutingInProgress(boolean inProgress)
    {
        this.mutingInProgress = inProgress;
    }

    /**
     * Equality is by the wrapped user's id only; an o of another type, or null, is not equal. Both
     * users must be non-null. hashCode is not overridden, so hash-based collections will not match
     * equal items.
     */
    @Override
    public boolean equals(Object o)
    {
        return o instanceof MutedUsersContainerResponse && this.user.id == ((MutedUsersContainerResponse) o).user.id;
    }
}
