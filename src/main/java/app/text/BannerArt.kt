/*
 * Turns fixed five-by-five glyph patterns into text banners: every public render call hands one
 * key to draw, which looks up the pattern, splits it into rows and swaps each cell for the fill or
 * a space. The only shared state is the immutable shape map in the companion, and the constructor
 * is private, so callers go through instance.
 */
package app.text

/**
 * Banner letters for the decorative-letters tool. Each render call draws one shape, five rows of
 * five cells, with the given fill in the set cells and spaces in the others.
 */
class BannerArt private constructor() {

    companion object {
        val instance = BannerArt()

        /**
         * Keys are uppercase A to Z and 0 to 9 only; each value is five comma-separated rows of
         * exactly five characters, where # marks a set cell.
         */
        private val shapes = mapOf(
            'A' to " ### ,#   #,#####,#   #,#   #", 'B' to "#### ,#   #,#### ,#   #,#### ",
            'C' to " ####,#    ,#    ,#    , ####", 'D' to "#### ,#   #,#   #,#   #,#### ",
            'E' to "#####,#    ,#### ,#    ,#####", 'F' to "#####,#    ,#### ,#    ,#    ",
            'G' to " ####,#    ,#  ##,#   #, ####", 'H' to "#   #,#   #,#####,#   #,#   #",
            'I' to "#####,  #  ,  #  ,  #  ,#####", 'J' to "#####,   # ,   # ,#  # , ##  ",
            'K' to "#   #,#  # ,###  ,#  # ,#   #", 'L' to "#    ,#    ,#    ,#    ,#####",
            'M' to "#   #,## ##,# # #,#   #,#   #", 'N' to "#   #,##  #,# # #,#  ##,#   #",
            'O' to " ### ,#   #,#   #,#   #, ### ", 'P' to "#### ,#   #,#### ,#    ,#    ",
            'Q' to " ### ,#   #,# # #,#  # , ## #", 'R' to "#### ,#   #,#### ,#  # ,#   #",
            'S' to " ####,#    , ### ,    #,#### ", 'T' to "#####,  #  ,  #  ,  #  ,  #  ",
            'U' to "#   #,#   #,#   #,#   #, ### ", 'V' to "#   #,#   #,#   #, # # ,  #  ",
            'W' to "#   #,#   #,# # #,## ##,#   #", 'X' to "#   #, # # ,  #  , # # ,#   #",
            'Y' to "#   #, # # ,  #  ,  #  ,  #  ", 'Z' to "#####,   # ,  #  , #   ,#####",
            '0' to " ### ,#  ##,# # #,##  #, ### ", '1' to "  #  , ##  ,  #  ,  #  , ### ",
            '2' to " ### ,#   #,  ## , #   ,#####", '3' to "#### ,    #, ### ,    #,#### ",
            '4' to "#  # ,#  # ,#####,   # ,   # ", '5' to "#####,#    ,#### ,    #,#### ",
            '6' to " ### ,#    ,#### ,#   #, ### ", '7' to "#####,    #,   # ,  #  ,  #  ",
            '8' to " ### ,#   #, ### ,#   #, ### ", '9' to " ### ,#   #, ####,    #, ### "
        )
    }

    /**
     * Rows are joined with a newline and none is added at the end; trimEnd drops trailing blanks,
     * while leading blanks stay so columns line up. Example, draw('T', "*"): row "#####" gives
     * "*****" and each "  #  " gives "  *", so the result is "*****\n  *\n  *\n  *\n  *". A set
     * cell becomes the whole fill string while an empty cell is one space, so a two-character fill
     * widens set cells only. getValue throws for a key not in the map, which no render call
     * passes.
     */
    private fun draw(shape: Char, fill: String): String =
        shapes.getValue(shape).split(",").joinToString("\n") { row ->
            row.map { if (it == '#') fill else " " }.joinToString("").trimEnd()
        }

    /**
     * Each renderer passes its own fixed key, so the result depends only on fill.
     */
    fun renderLetterA(fill: String) = draw('A', fill)
    fun renderLetterB(fill: String) = draw('B', fill)
    fun renderLetterC(fill: String) = draw('C', fill)
    fun renderLetterD(fill: String) = draw('D', fill)
    fun renderLetterE(fill: String) = draw('E', fill)
    fun renderLetterF(fill: String) = draw('F', fill)
    fun renderLetterG(fill: String) = draw('G', fill)
    fun renderLetterH(fill: String) = draw('H', fill)
    fun renderLetterI(fill: String) = draw('I', fill)
    fun renderLetterJ(fill: String) = draw('J', fill)
    fun renderLetterK(fill: String) = draw('K', fill)
    fun renderLetterL(fill: String) = draw('L', fill)
    fun renderLetterM(fill: String) = draw('M', fill)
    fun renderLetterN(fill: String) = draw('N', fill)
    fun renderLetterO(fill: String) = draw('O', fill)
    fun renderLetterP(fill: String) = draw('P', fill)
    fun renderLetterQ(fill: String) = draw('Q', fill)
    fun renderLetterR(fill: String) = draw('R', fill)
    fun renderLetterS(fill: String) = draw('S', fill)
    fun renderLetterT(fill: String) = draw('T', fill)
    fun renderLetterU(fill: String) = draw('U', fill)
    fun renderLetterV(fill: String) = draw('V', fill)
    fun renderLetterW(fill: String) = draw('W', fill)
    fun renderLetterX(fill: String) = draw('X', fill)
    fun renderLetterY(fill: String) = draw('Y', fill)
    fun renderLetterZ(fill: String) = draw('Z', fill)
    fun renderDigit0(fill: String) = draw('0', fill)
    fun renderDigit1(fill: String) = draw('1', fill)
    fun renderDigit2(fill: String) = draw('2', fill)
    fun renderDigit3(fill: String) = draw('3', fill)
    fun renderDigit4(fill: String) = draw('4', fill)
    fun renderDigit5(fill: String) = draw('5', fill)
    fun renderDigit6(fill: String) = draw('6', fill)
    fun renderDigit7(fill: String) = draw('7', fill)
    fun renderDigit8(fill: String) = draw('8', fill)
    fun renderDigit9(fill: String) = draw('9', fill)
}
