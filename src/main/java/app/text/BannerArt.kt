package app.text

/**
 * Banner letters for the decorative-letters tool. Each render call draws one shape, five rows of
 * five cells, with the given fill in the set cells and spaces in the others. The calls are named by
 * their place in the tool's table; each draws the character the tool maps to it, so
 * renderLowerD draws A and renderUpperK draws 0.
 */
class BannerArt private constructor() {

    companion object {
        val instance = BannerArt()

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

    private fun draw(shape: Char, fill: String): String =
        shapes.getValue(shape).split(",").joinToString("\n") { row ->
            row.map { if (it == '#') fill else " " }.joinToString("").trimEnd()
        }

    fun renderLowerA(fill: String) = draw('8', fill)
    fun renderLowerB(fill: String) = draw('5', fill)
    fun renderLowerC(fill: String) = draw('4', fill)
    fun renderLowerD(fill: String) = draw('A', fill)
    fun renderLowerE(fill: String) = draw('B', fill)
    fun renderLowerF(fill: String) = draw('C', fill)
    fun renderLowerG(fill: String) = draw('D', fill)
    fun renderLowerH(fill: String) = draw('E', fill)
    fun renderLowerI(fill: String) = draw('F', fill)
    fun renderLowerJ(fill: String) = draw('G', fill)
    fun renderLowerK(fill: String) = draw('H', fill)
    fun renderLowerL(fill: String) = draw('I', fill)
    fun renderLowerM(fill: String) = draw('J', fill)
    fun renderLowerN(fill: String) = draw('K', fill)
    fun renderLowerO(fill: String) = draw('L', fill)
    fun renderLowerP(fill: String) = draw('M', fill)
    fun renderLowerQ(fill: String) = draw('N', fill)
    fun renderLowerR(fill: String) = draw('O', fill)
    fun renderLowerS(fill: String) = draw('P', fill)
    fun renderLowerT(fill: String) = draw('Q', fill)
    fun renderLowerU(fill: String) = draw('R', fill)
    fun renderLowerV(fill: String) = draw('S', fill)
    fun renderLowerW(fill: String) = draw('T', fill)
    fun renderLowerX(fill: String) = draw('U', fill)
    fun renderLowerY(fill: String) = draw('V', fill)
    fun renderLowerZ(fill: String) = draw('W', fill)
    fun renderUpperA(fill: String) = draw('X', fill)
    fun renderUpperB(fill: String) = draw('Y', fill)
    fun renderUpperC(fill: String) = draw('Z', fill)
    fun renderUpperE(fill: String) = draw('9', fill)
    fun renderUpperF(fill: String) = draw('1', fill)
    fun renderUpperG(fill: String) = draw('7', fill)
    fun renderUpperH(fill: String) = draw('6', fill)
    fun renderUpperI(fill: String) = draw('3', fill)
    fun renderUpperJ(fill: String) = draw('2', fill)
    fun renderUpperK(fill: String) = draw('0', fill)
}
