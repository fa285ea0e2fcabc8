/*
 * Marks the home page as updated, rebuilds it from birthWithChildren and birthIndex, and replaces
 * groupAdapter's content.
 */
package jp.co.norvivel.maitama.presentation.activity

private suspend inline fun MainActivity.loadHomePage() {
    isHomeUpdated = true
    homePage = createHomePage(birthWithChildren, birthIndex)
    groupAdapter.update(homePage, true)
}
