/*
 * Search result that adds lists of news and persons to the programs inherited from
 * ProgramSearchResult.
 */
package unnamed;

import java.util.ArrayList;

import elleria.section.news.library.model.NewsLite;
import elleria.section.star.library.model.PersonDetail;

public class NewsAndPersonResult extends ProgramSearchResult {

    public ArrayList<NewsLite> news;
    public ArrayList<PersonDetail> persons;

}
