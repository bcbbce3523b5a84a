/*
 * Retrofit endpoints for quizzes. get by id still returns a list, and save posts a Result to the
 * same quizes path that list reads.
 */
package pl.calledex.service.rest;

import java.util.List;

import pl.calledex.model.quiz.Quiz;
import pl.calledex.model.quiz.Result;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface QuizService {

    @GET("quizes")
    Call<List<Quiz>> list();

    @GET("quizes/{id}")
    Call<List<Quiz>> get(@Path("id") int id);

    @POST("quizes")
    Call<Void> save(@Body Result result);
}
