/*
 * Declares the draft store's operations: a batch insert, two count-limited reads (one of them
 * anchored below an id) and deletes.
 */
package db.draft;

import com.signature.AadiShort.data.entities.Draft;

import java.util.List;

public interface DraftDao {

    void insertDrafts(Draft... drafts);

    List<Draft> getDraftsBefore(int before, int count);

    List<Draft> getLatestDrafts(int count);

    void deleteAll();

    void deleteDraft(Draft draft);

}
