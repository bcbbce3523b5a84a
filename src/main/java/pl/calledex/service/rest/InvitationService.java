/*
 * Lists and saves invitations on one path. PATH must stay a compile-time constant to be used
 * inside the annotations.
 */
package pl.calledex.service.rest;

import java.util.List;

import pl.calledex.model.invitation.Invitation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface InvitationService {

    String PATH = "invitations";

    @GET(PATH)
    Call<List<Invitation>> list();

    @POST(PATH)
    Call<Void> save(@Body Invitation invitation);

}
